/*
 * Keeps a map from a type to a concurrent map of holders, guarded by the dispatcher's own lock,
 * next to an executor given at construction and a task queue. registerCallback files the
 * FieldCreatorHolder instance against the DefaultHolder instance under ProviderScope.
 */
package app.inject;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.holder.DefaultHolder;
import app.holder.FieldCreatorHolder;
import events.Listener;
import events.SessionProvider;
import scope.ProviderScope;

public final class TaskDispatcher implements SessionProvider, Listener {
    public final HashMap listenersByType = new HashMap();
    public final Executor executor;
    public ArrayDeque pendingTasks = new ArrayDeque();

    public TaskDispatcher(Executor executor2) {
        this.executor = executor2;
    }

    // Stores the default holder under ProviderScope, creating the per-type map on first use.
    public final void registerCallback() {
        DefaultHolder defaultHolder = DefaultHolder.INSTANCE;
        FieldCreatorHolder fieldCreatorHolder = FieldCreatorHolder.INSTANCE;
        synchronized (this) {
            if (!this.listenersByType.containsKey(ProviderScope.class)) {
                this.listenersByType.put(ProviderScope.class, new ConcurrentHashMap());
            }
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.listenersByType.get(ProviderScope.class);
            // A repeat call puts the same key again and overwrites its value, so the inner map
            // keeps a single entry.
            concurrentHashMap.put(fieldCreatorHolder, defaultHolder);
        }
    }
}
