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
    public final Object execute2(DbTransactionHolder dbTransactionHolder) {
        LanvoToUploadUrlLoader loader = this.owner.summaryQuery;
        long id = this.id;
        DbTransactionHolder holder = DbTransactionHolder.require(dbTransactionHolder);
        SQLite.delete().from(UploadUrlRecord.class).where(UploadUrlColumns.parentId.eq(id)).execute(holder.database);
        return null;
    }
}
