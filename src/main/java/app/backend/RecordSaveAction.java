/*
 * Inside a database transaction, finds the smart device image record that is not marked deleted
 * and whose path matches the given file as a JPG or NEF. It stores fileName as the remote id,
 * filePath as the remote URL, captureDate as the upload date and the file size on that record. The
 * saved row id is returned, or -1 when the extension is neither JPG nor NEF or no record matches.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class RecordSaveAction implements ResultTransformer {
    public final RemoteSessionContext store;
    public final String fileName;
    public final String filePath;
    public final Date captureDate;
    public final Long fileSize;
    public final String extension;

    public RecordSaveAction(RemoteSessionContext store, String fileName, String filePath, Date captureDate,
                            Long fileSize, String extension) {
        this.store = store;
        this.fileName = fileName;
        this.filePath = filePath;
        this.captureDate = captureDate;
        this.fileSize = fileSize;
        this.extension = extension;
    }

    @Override
    public final Object execute(final DbTransactionHolder transaction) {
        final SmartDeviceImageRepository operation = store.sessionManager;
        final String handle = fileName;
        final String objectHandle = filePath;
        final Date insertAt = captureDate;
        final Long objectPropertyCode = fileSize;
        final String objectList = extension;
        String filePath = objectHandle;
        // Example: "/sd/Music/Nikon/NMA/A001.WAV" splits into two parts with no "/" in the second
        // and contains ".WAV". It is therefore rewritten to "/sd/DCIM/Nikon/NMA/A001.WAV". A file
        // in a subfolder below NMA is left unchanged.
        List<String> result = Arrays.asList(objectHandle.split("/Music/Nikon/NMA/"));
        boolean isMatched = result.size() == 2 && !result.get(1).contains("/") && result.get(1).contains(".WAV");
        if (isMatched) {
            filePath = objectHandle.replace("/Music/Nikon/NMA/", "/DCIM/Nikon/NMA/");
        }

        SmartDeviceImageRecord imageRecord = null;
        // The extension check is case-sensitive. The path lookup replaces every ".WAV" with the
        // extension, so the example above queries "/sd/DCIM/Nikon/NMA/A001.JPG". A path without
        // ".WAV" is queried as it stands.
        if (objectList.equals("JPG")) {
            List<SQLCondition> conditions = new ArrayList<>();
            conditions.add(ImageRecordProperties2.FILE_PATH.eq(filePath.replace(".WAV", ".JPG")));
            conditions.add(ImageRecordProperties2.DELETED_AT.isNull());
            imageRecord = SQLite.select().from(SmartDeviceImageRecord.class).where(conditions.toArray(new SQLCondition[conditions.size()])).querySingle();
        } else if (objectList.equals("NEF")) {
            List<SQLCondition> conditions = new ArrayList<>();
            conditions.add(ImageRecordProperties2.FILE_PATH.eq(filePath.replace(".WAV", ".NEF")));
            conditions.add(ImageRecordProperties2.DELETED_AT.isNull());
            imageRecord = SQLite.select().from(SmartDeviceImageRecord.class).where(conditions.toArray(new SQLCondition[conditions.size()])).querySingle();
        }

        // -1 covers both an unsupported extension and a query that found no record.
        if (imageRecord == null) {
            return -1L;
        }

        imageRecord.remoteId = handle;
        // The remote URL keeps the path as given, not the rewritten DCIM form used for the lookup.
        imageRecord.remoteUrl = objectHandle;
        imageRecord.uploadedDate = insertAt;
        imageRecord.fileSize = objectPropertyCode;
        // The record is saved on the database taken from the transaction passed to execute.
        imageRecord.save(DbTransactionHolder.requireTransaction(transaction).database);
        return imageRecord.rowId;
    }
}
