/*
 * Writes TimestampedLabel rows tied to one record id inside a database transaction step. execute
 * delegates to saveAll, which runs an ActionTask built from this task and the holder over every
 * element of items, and then returns null. saveItem creates one label for recordId with the given
 * text and saves it to the database of the holder's required transaction.
 */
package app.backend;

import java.util.List;

import app.backend.ActionTask;

public final class SaveEntriesTask implements ResultTransformer {

    public final LanvoToUploadManager store;
    public final long recordId;
    public final List items;

    public SaveEntriesTask(LanvoToUploadManager serviceImpl, long recordId, List items) {
        this.store = serviceImpl;
        this.recordId = recordId;
        this.items = items;
    }

    @Override
    public Object execute(DbTransactionHolder db) {
        saveAll(db);
        return null;
    }

    public void saveItem(DbTransactionHolder db, String label) {
        LanvoToUploadUrlLoader urlLookup = store.summaryQuery;
        long recId = recordId;
        new TimestampedLabel(recId, label).save(DbTransactionHolder.requireTransaction(db).database);
    }

    public Void saveAll(DbTransactionHolder db) {
        items.forEach(new ActionTask(1, this, db));
        return null;
    }
}
