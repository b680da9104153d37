/*
 * Instance state over a shared in-memory Store; unlike Realm, checkIfValid ignores the calling
 * thread and close only sets this instance's flag.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;

/**
 * Part of the in-memory Realm replacement (see Realm): the instance state shared by Realm and
 * DynamicRealm.
 */
public abstract class BaseRealm implements Closeable {
    public static volatile Context applicationContext;

    final RealmConfiguration configuration;
    final Store store;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return store.version;
    }

    public boolean isClosed() {
        return closed;
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkIfInTransaction() {
        checkIfValid();
        if (!store.inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    @Override
    public void close() {
        closed = true;
    }
}
