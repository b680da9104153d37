/*
 * Deletes entries for each id in a list by running one DeleteEntriesTask per id inside a
 * transaction, on a runner created with the instance. An exception for one id is caught and only
 * touches the logger, so the remaining ids are still processed.
 */
package app.backend;

import java.util.List;

import database.DatabaseProvider;

public final class ListenerNotifier {
    public static final Logger2 LOGGER = new Logger2(ListenerNotifier.class);
    public final DatabaseTransactionRunner taskQueue;
    public final DatabaseProvider provider;

    public ListenerNotifier(DatabaseProvider databaseProvider) {
        this.provider = databaseProvider;
        taskQueue = new DatabaseTransactionRunner();
    }

    public final void scheduleAll(List list) {
        for (Long l2 : (List<Long>) list) {
            long longValue = l2.longValue();
            LOGGER.getClass();
            try {
                taskQueue.runInTransaction(new DeleteEntriesTask(this, longValue));
            } catch (Exception e) {
                try {
                    LOGGER.getClass();
                } catch (Exception e2) {
                    LOGGER.getClass();
                }
            }
        }
    }
}
