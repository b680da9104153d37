/*
 * Deserializes a_2 input into a HashSet for any target type assignable to Set, resolving each
 * element against the first type argument, or against Object for a raw Set.
 */
package app.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public final class SetTypeAdapter implements TypeAdapter {
    @Override // app.json.TypeAdapter
    public final boolean supports(Class clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

    @Override // app.json.TypeAdapter
    public final Object deserialize(Object obj, Type type) {
        // Other input gives null so Deserializer moves on to the next adapter.
        if (!obj.getClass().equals(org.json.alipay.a_2.class)) {
            return null;
        }
        org.json.alipay.a_2 jsonArray = (org.json.alipay.a_2) obj;
        HashSet set = new HashSet();
        Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        for (int i = 0; i < jsonArray.a(); i++) {
            set.add(Deserializer.deserialize(jsonArray.a(i), itemType));
        }
        return set;
    }
}
