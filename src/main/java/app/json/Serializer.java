/*
 * Turns a Java object into plain values by recursion. Arrays and collections become ArrayLists,
 * dates become epoch milliseconds, enums become their names, maps and beans become String-keyed
 * TreeMaps, and values passing kind 6's test are returned as they are. Adapters are consulted in
 * registration order only through supports; the conversion itself is chosen by switching on kind,
 * and each matching case returns or throws. Null input returns null, and any throwable is rethrown
 * unwrapped.
 */
package app.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public abstract class Serializer {

    /**
     * Only BuiltinTypeAdapter instances may be added, since serialize casts each entry to read
     * kind. Kind 6 comes first so pass-through values are never walked as beans, and kind 4 comes
     * last because it matches every class.
     */
    public static final ArrayList serializers = new ArrayList();

    static {
        // 6, 3, 2, 5, 1, 0, 4
        serializers.add(new BuiltinTypeAdapter(6));
        serializers.add(new BuiltinTypeAdapter(3));
        serializers.add(new BuiltinTypeAdapter(2));
        serializers.add(new BuiltinTypeAdapter(5));
        serializers.add(new BuiltinTypeAdapter(1));
        serializers.add(new BuiltinTypeAdapter(0));
        serializers.add(new BuiltinTypeAdapter(4));
    }

    public static Object serialize(Object object) {

        try {
            if (null != object){

                Iterator iterator = serializers.iterator();
                while (iterator.hasNext()){
                    BuiltinTypeAdapter adapter = (BuiltinTypeAdapter)iterator.next();
                    Class clazz = object.getClass();

                    if (!adapter.supports(clazz)) {
                        continue;
                    }

                    Object value;
                    switch (adapter.kind){
                        case 0: {
                            // Elements are serialized one by one into a new list; a null element
                            // stays null because serialize(null) returns null, so positions are
                            // kept.
                            Object[] array = (Object[]) object;
                            ArrayList list = new ArrayList();
                            Object[] items = array;
                            int itemCount = items.length;
                            for(int k=0;k < itemCount;k++){
                                Object item = items[k];
                                list.add(serialize(item));
                            }
                            return list;
                        }
                        case 1: {
                            // The list follows the collection's own iteration order, so a HashSet
                            // gives no fixed order.
                            Collection col = (Collection) object;
                            ArrayList list = new ArrayList();
                            Iterator itemIterator = col.iterator();
                            while (itemIterator.hasNext()){
                                value = itemIterator.next();
                                list.add(serialize(value));
                            }
                            return list;
                        }
                        case 2: {
                            Date date = (Date)object;
                            // Milliseconds since the epoch, boxed as Long, which the date kind in
                            // BuiltinTypeAdapter turns back into a Date.
                            return date.getTime();
                        }
                        case 3: {
                            Enum value2 = (Enum) object;
                            // name() rather than toString(), so the output matches Enum.valueOf
                            // when read back.
                            value = value2.name();
                            return value;
                        }
                        case 4:{
                            // Keys are field names in sorted order. Fields come from the runtime
                            // class and each superclass below Object, leaving out static fields
                            // and this$0, the outer-instance field of inner classes; a plain new
                            // Object() gives an empty map.
                            TreeMap treeMap = new TreeMap();
                            while (true){
                                Class objectClass = object.getClass();
                                Field[] fields = objectClass.getDeclaredFields();
                                while (!objectClass.equals(Object.class)){
                                    if (fields != null && fields.length > 0){
                                        for(int length = fields.length,k = 0;k < length;k++){
                                            Field field = fields[k];
                                            if (field != null && !"this$0".equals(field.getName())
                                                    && !Modifier.isStatic(field.getModifiers())){
                                                boolean accessFlag = field.isAccessible();
                                                field.setAccessible(true);
                                                Object value3 = field.get(object);
                                                // A null field value is left out of the map; a
                                                // non-null one is serialized recursively first.
                                                if (value3 != null){
                                                    field.setAccessible(accessFlag);
                                                    value3 = serialize(value3);
                                                }
                                                if (value3 != null){
                                                    // A parent field with the same name as a subclass
                                                    // field is visited later and replaces it: if B
                                                    // extends A and both declare a non-null id, A's
                                                    // value is kept.
                                                    treeMap.put(field.getName(), value3);
                                                }
                                            }
                                        }
                                    }
                                    objectClass = objectClass.getSuperclass();
                                    fields = objectClass.getDeclaredFields();
                                }
                                return treeMap;
                            }
                        }
                        case 5:{
                            TreeMap treeMap = new TreeMap();
                            Map map = (Map) object;
                            Iterator entryIterator = map.entrySet().iterator();
                            while (entryIterator.hasNext()){
                                Map.Entry entry = (Map.Entry)entryIterator.next();
                                // Keys must be Strings, otherwise an IllegalArgumentException is
                                // thrown. Values are serialized recursively, and the TreeMap sorts
                                // keys, so keys b and a come out as a then b.
                                if (entry.getKey() instanceof String){
                                    treeMap.put((String) entry.getKey(), serialize(entry.getValue()));
                                } else {
                                    throw new IllegalArgumentException("Map key must be String!");
                                }
                            }
                            return treeMap;
                        }
                        case 6:{
                            return object;
                        }

                    }
                }
                // Reached only if no registered adapter supports the runtime class.
                throw new IllegalArgumentException("Unsupported Class : " + String.valueOf(object.getClass()));
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
