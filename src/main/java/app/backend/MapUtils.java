/*
 * Static helpers for building a HashMap from a list of key-value entries.
 */
package app.backend;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class MapUtils {
    /**
     * Copies each Map.Entry in list order, so a repeated key keeps the value of its last entry. An
     * empty list gives an empty map, and any element that is not an entry throws
     * ClassCastException.
     */
    public static HashMap toHashMap(List list) {
        HashMap map = new HashMap();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static Map.Entry newEntry(Object key, Object value) {
        // SimpleEntry allows a null key and value and supports setValue.
        return new AbstractMap.SimpleEntry(key, value);
    }
}
