/*
 * Names and types only; unlike Realm, adding a field gives stored objects no new column.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Part of the in-memory Realm replacement (see Realm): the fields of one class and their types.
 */
public class RealmObjectSchema {
    private final String className;
    final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    RealmObjectSchema copy() {
        RealmObjectSchema copy = new RealmObjectSchema(className);
        copy.fields.putAll(fields);
        return copy;
    }
}
