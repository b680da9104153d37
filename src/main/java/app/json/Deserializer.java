/*
 * Holds the ordered adapter list and resolves a parsed value against a target type by asking each
 * adapter in turn. The first adapter that supports the class from L_2.a and returns non-null wins,
 * and null comes back when none does.
 */
package app.json;

import com.google.android.gms.internal.mlkit_vision_face_bundled.L_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Deserializer {

    public static final ArrayList adapters = new ArrayList();

    static {
        // 6, 3, 2, 5, Set, 1, 0, 4
        adapters.add(new BuiltinTypeAdapter(6));
        // Bean kind 4 must stay last because it supports every class; SetTypeAdapter precedes kind
        // 1 so set types reach it first.
        adapters.add(new BuiltinTypeAdapter(3));
        adapters.add(new BuiltinTypeAdapter(2));
        adapters.add(new BuiltinTypeAdapter(5));
        adapters.add(new SetTypeAdapter());
        adapters.add(new BuiltinTypeAdapter(1));
        adapters.add(new BuiltinTypeAdapter(0));
        adapters.add(new BuiltinTypeAdapter(4));
    }

    public static final Object deserialize(Object obj, Type type) {

        for (Iterator iterator = adapters.iterator(); iterator.hasNext(); ) {
            TypeAdapter adapter = (TypeAdapter) iterator.next();
            Class clazz = L_2.a(type);
            if (!adapter.supports(clazz)) {
                continue;
            }
            Object value = adapter.deserialize(obj, type);
            if (value != null) {
                return value;
            }
        }

        return null;
    }

}
