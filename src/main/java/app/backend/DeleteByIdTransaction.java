/*
 * Runs as a transaction step that deletes every TimestampedLabel row whose file id equals the id
 * captured at construction. execute always returns null, so callers get no count of removed rows.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class DeleteByIdTransaction implements ResultTransformer {
    public final LanvoToUploadManager owner;
    public final long id;

    public DeleteByIdTransaction(LanvoToUploadManager owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object execute(DbTransactionHolder dbTransactionHolder) {
        LanvoToUploadUrlLoader loader = this.owner.summaryQuery;
        long id = this.id;
        DbTransactionHolder holder = DbTransactionHolder.requireTransaction(dbTransactionHolder);
        // The delete runs on the database taken from the transaction holder, so it shares the
        // caller's transaction.
        SQLite.delete().from(TimestampedLabel.class).where(FileRecordColumns.FILE_ID.eq(id)).execute(holder.database);
        return null;
    }
}
