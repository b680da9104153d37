/*
 * Implements CursorFunction by writing its results into the map it holds instead of returning
 * them. One constructor takes a caller's map directly, and the other builds a map from
 * CursorSourceHolder objects.
 */
package data.mapping;

import data.encoding.PayloadEncoding;
import data.store.CursorFunction;
import data.store.LocalEventStore;
import data.store.MetadataEntry;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CursorResultMapper implements CursorFunction {
    public final HashMap _bindings;

    public CursorResultMapper(HashMap bindings) {
        _bindings = bindings;
    }

    public CursorResultMapper(Set set) {
        HashMap bindings = new HashMap();
        for (CursorSourceHolder holder : (Set<CursorSourceHolder>) set) {
            // Every holder goes under the single key MappingKey.class, so the map ends with one
            // entry, holding the source of the last holder iterated.
            bindings.put(MappingKey.class, holder.source);
        }
        _bindings = bindings;
    }

    // Groups the (id, key, value) rows of the cursor into sets keyed by id.
    @Override
    public Object apply(Object obj) {
        Cursor toCursor = (Cursor) obj;
        PayloadEncoding encoding = LocalEventStore.ENCODING;
        while (toCursor.moveToNext()) {
            Long id = Long.valueOf(toCursor.getLong(0));
            // Example: rows (7,a,x), (7,b,y) and (9,a,x) leave two sets, with two entries under 7
            // and one under 9.
            Set set = (Set) _bindings.get(id);
            if (set == null) {
                set = new HashSet();
                _bindings.put(id, set);
            }
            set.add(new MetadataEntry(toCursor.getString(1), toCursor.getString(2)));
        }
        // The cursor is read to its end and left open; results reach the caller only through the
        // map it passed in.
        return null;
    }
}
