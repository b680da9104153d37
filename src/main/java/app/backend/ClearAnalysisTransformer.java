/*
 * Deletes every row of the analyzed face snapshot table, then every row of the analyzed image
 * label table, and returns null. Each delete is preceded by a requireTransaction check on the
 * holder.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import database.DatabaseProvider;

public final class ClearAnalysisTransformer implements ResultTransformer {
    public final ListenerNotifier database;

    public ClearAnalysisTransformer(ListenerNotifier database) {
        this.database = database;
    }

    @Override
    public final Object execute(DbTransactionHolder holder) {
        DatabaseProvider provider = this.database.provider;
        Object faceLog = LoggerHolder.LOG;
        DbTransactionHolder.requireTransaction(holder);
        // Only the side effect of the DELETE counts; the value querySingle returns is ignored.
        SQLite.delete().from(AnalyzedFaceSnapshot.class).querySingle();
        Object codec = AnalyzedImageLabelTable.instance;
        DbTransactionHolder.requireTransaction(holder);
        SQLite.delete().from(AnalyzedImageLabelRecord.class).querySingle();
        return null;
    }
}
