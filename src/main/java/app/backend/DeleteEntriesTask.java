/*
 * Removes the face-detection snapshot rows and the image-label rows whose image id equals entryId.
 * execute queries each table in turn, loads every match into a list and deletes the rows one at a
 * time through their own delete. An empty result skips the loop, and the method always returns
 * null.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import database.DatabaseProvider;

public final class DeleteEntriesTask implements ResultTransformer {

    public final ListenerNotifier database;
    public final long entryId;

    public DeleteEntriesTask(ListenerNotifier database, long entryId) {
        this.database = database;
        this.entryId = entryId;
    }

    @Override
    public Object execute(DbTransactionHolder holder) {
        ListenerNotifier.LOGGER.getClass();
        DatabaseProvider dbProvider = database.provider;
        long id = entryId;

        DatabaseProvider.LOGGER.getClass();

        Object faceLog = LoggerHolder.LOG;
        List rows = SQLite.select().from(AnalyzedFaceSnapshot.class)
                .where(FaceDetectionColumns.imageIdColumn.eq(id)).queryList();

        if (rows.size() == 0) {
            LoggerHolder.LOG.getClass();
        } else {
            for (AnalyzedFaceSnapshot row : (List<AnalyzedFaceSnapshot>) rows) {
                row.delete();
            }
        }

        Object labelLog = LoggerHolder.LOG;
        // The label pass runs only if the snapshot pass did not throw, so a failure there leaves
        // the labels in place.
        List labels = SQLite.select().from(AnalyzedImageLabelRecord.class)
                .where(ImageRecordProperties.imageIdProperty.eq(id)).queryList();

        if (labels.size() == 0) {
            LoggerHolder.LOG.getClass();
        } else {
            for (AnalyzedImageLabelRecord label : (List<AnalyzedImageLabelRecord>) labels) {
                label.delete();
            }
        }

        return null;
    }
}
