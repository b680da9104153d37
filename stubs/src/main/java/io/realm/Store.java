/*
 * Holds each named store's schema, rows and version for the life of the process, where Realm keeps
 * them in a file. open applies the schema version and migration, begin, commit and cancel guard
 * the single write transaction, and Snapshot puts back the tables, object fields and lists on
 * cancel.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the in-memory Realm replacement (see Realm): the data of one Realm name, kept for the
 * life of the process. One write transaction at a time; it records the state it began with so
 * that a cancel puts every table, object field and list back.
 */
final class Store {
    /**
     * Kept in memory only, so data is lost when the process ends and each store starts empty at
     * the version of the configuration that first opens it.
     */
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final String name;
    long version;
    final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private Snapshot snapshot;
    private Thread writer;

    private Store(String name, long version) {
        this.name = name;
        this.version = version;
    }

    static Store open(RealmConfiguration configuration) {
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store(configuration.getRealmFileName(), configuration.getSchemaVersion());
                STORES.put(store.name, store);
                return store;
            }
        }
        synchronized (store) {
            long wanted = configuration.getSchemaVersion();
            if (wanted < store.version) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + store.version + ".");
            }
            // Only the version number decides this; Realm also demands a migration when the model
            // classes differ from the stored schema, which this store never compares.
            if (wanted > store.version) {
                if (configuration.getMigration() != null) {
                    store.begin();
                    try {
                        configuration.getMigration().migrate(new DynamicRealm(configuration, store), store.version, wanted);
                        store.commit();
                    } catch (RuntimeException | Error e) {
                        store.cancel();
                        throw e;
                    }
                } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    store.tables.clear();
                    store.schema.clear();
                } else {
                    throw new RealmMigrationNeededException("Migration is required due to schema version "
                            + store.version + " -> " + wanted + " of " + store.name + ".");
                }
                store.version = wanted;
            }
        }
        return store;
    }

    static Store openWithoutMigration(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(configuration.getRealmFileName(),
                    n -> new Store(n, configuration.getSchemaVersion()));
        }
    }

    synchronized boolean inTransaction() {
        return snapshot != null && writer == Thread.currentThread();
    }

    synchronized void begin() {
        while (snapshot != null && writer != Thread.currentThread()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        snapshot = new Snapshot(this);
        writer = Thread.currentThread();
    }

    synchronized void commit() {
        checkWriter();
        snapshot = null;
        writer = null;
        notifyAll();
    }

    synchronized void cancel() {
        checkWriter();
        snapshot.restore(this);
        snapshot = null;
        writer = null;
        notifyAll();
    }

    private void checkWriter() {
        if (snapshot == null || writer != Thread.currentThread()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
    }

    synchronized RealmObjectSchema schemaFor(Class<?> clazz) {
        RealmObjectSchema objectSchema = schema.get(clazz.getSimpleName());
        if (objectSchema == null) {
            objectSchema = new RealmObjectSchema(clazz.getSimpleName());
            for (Field field : fields(clazz)) {
                objectSchema.fields.put(field.getName(), field.getType());
            }
            schema.put(objectSchema.getClassName(), objectSchema);
        }
        return objectSchema;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> List<E> rows(Class<E> clazz) {
        schemaFor(clazz);
        List<E> rows = new ArrayList<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            if (clazz.isAssignableFrom(table.getKey())) {
                rows.addAll((List<E>) table.getValue());
            }
        }
        return rows;
    }

    synchronized <E extends RealmModel> E create(BaseRealm realm, Class<E> clazz, Object primaryKey, boolean withKey) {
        schemaFor(clazz);
        E object;
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getSimpleName(), e);
        }
        Field key = primaryKeyField(clazz);
        if (withKey) {
            if (key == null) {
                throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key defined.");
            }
            for (RealmModel row : tables.getOrDefault(clazz, new ArrayList<>())) {
                if (Values.same(Values.read(row, key), primaryKey)) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKey);
                }
            }
            Values.write(object, key, primaryKey);
        } else if (key != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = realm;
        }
        tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(object);
        return object;
    }

    /**
     * Only the row's own table entry goes and the object is flagged; unlike Realm, links and list
     * entries pointing to it in other objects stay.
     */
    synchronized void delete(RealmModel object) {
        List<RealmModel> rows = tables.get(object.getClass());
        if (rows != null) {
            rows.remove(object);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).deleted = true;
        }
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                            continue;
                        }
                        field.setAccessible(true);
                        list.add(field);
                    }
                }
                FIELDS.put(clazz, list);
            }
            return list;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    /** The tables, schema, version and every object's fields as a transaction found them. */
    private static final class Snapshot {
        final long version;
        final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
        final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
        final Map<RealmModel, Object[]> values = new IdentityHashMap<>();
        final Map<List<Object>, List<Object>> lists = new IdentityHashMap<>();

        @SuppressWarnings("unchecked")
        Snapshot(Store store) {
            version = store.version;
            for (Map.Entry<String, RealmObjectSchema> e : store.schema.entrySet()) {
                schema.put(e.getKey(), e.getValue().copy());
            }
            for (Map.Entry<Class<?>, List<RealmModel>> e : store.tables.entrySet()) {
                tables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (RealmModel row : e.getValue()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] copy = new Object[fields.size()];
                    for (int i = 0; i < copy.length; i++) {
                        copy[i] = Values.read(row, fields.get(i));
                        if (copy[i] instanceof List && !lists.containsKey(copy[i])) {
                            lists.put((List<Object>) copy[i], new ArrayList<>((List<Object>) copy[i]));
                        }
                    }
                    values.put(row, copy);
                }
            }
        }

        void restore(Store store) {
            for (List<RealmModel> rows : store.tables.values()) {
                for (RealmModel row : rows) {
                    if (!values.containsKey(row) && row instanceof RealmObject) {
                        ((RealmObject) row).deleted = true;
                    }
                }
            }
            store.version = version;
            store.schema.clear();
            store.schema.putAll(schema);
            store.tables.clear();
            store.tables.putAll(tables);
            for (Map.Entry<RealmModel, Object[]> e : values.entrySet()) {
                List<Field> fields = fields(e.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    Values.write(e.getKey(), fields.get(i), e.getValue()[i]);
                }
                if (e.getKey() instanceof RealmObject) {
                    ((RealmObject) e.getKey()).deleted = false;
                }
            }
            for (Map.Entry<List<Object>, List<Object>> e : lists.entrySet()) {
                e.getKey().clear();
                e.getKey().addAll(e.getValue());
            }
        }
    }

    /** Field access and the value comparison that queries use. */
    static final class Values {
        static Object read(Object object, Field field) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void write(Object object, Field field, Object value) {
            try {
                if (value instanceof Number && field.getType() != value.getClass()) {
                    Number n = (Number) value;
                    Class<?> t = field.getType();
                    if (t == long.class || t == Long.class) value = n.longValue();
                    else if (t == int.class || t == Integer.class) value = n.intValue();
                    else if (t == short.class || t == Short.class) value = n.shortValue();
                    else if (t == double.class || t == Double.class) value = n.doubleValue();
                    else if (t == float.class || t == Float.class) value = n.floatValue();
                }
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static boolean same(Object a, Object b) {
            if (a instanceof Number && b instanceof Number) {
                if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                    return ((Number) a).doubleValue() == ((Number) b).doubleValue();
                }
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return Objects.equals(a, b);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        static int compare(Object a, Object b) {
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            if (a instanceof Number && b instanceof Number) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return ((Comparable) a).compareTo(b);
        }
    }
}
