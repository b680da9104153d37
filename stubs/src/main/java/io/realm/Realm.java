/*
 * Entry point over the in-memory Store; each getInstance call makes a new instance, where Realm
 * reuses a counted one per thread.
 */
package io.realm;

import android.content.Context;

import java.util.List;

/**
 * Replacement of Realm Java (native, not on the JVM): an in-memory object store with the public
 * API names the app calls. Objects are the model instances themselves; a write transaction that
 * fails is rolled back to the state it began with.
 */
public class Realm extends BaseRealm {
    private static final Object LOCK = new Object();
    private static RealmConfiguration defaultConfiguration;

    Realm(RealmConfiguration configuration, Store store) {
        super(configuration, store);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Only the context is kept; unlike Realm.init, no default configuration is set, so
     * getDefaultInstance throws until setDefaultConfiguration runs.
     */
    public static void init(Context context) {
        synchronized (LOCK) {
            if (context != null) {
                applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static RealmConfiguration getDefaultConfiguration() {
        synchronized (LOCK) {
            return defaultConfiguration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration, Store.open(configuration));
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfInTransaction();
        return store.create(this, clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfInTransaction();
        return store.create(this, clazz, primaryKeyValue, true);
    }

    <E extends RealmModel> List<E> all(Class<E> clazz) {
        return store.rows(clazz);
    }
}
