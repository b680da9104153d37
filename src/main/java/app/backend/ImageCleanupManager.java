/*
 * Cleans up smart-device image records and their files. executeDeleteEmptyImage reads up to
 * limitCount records from the local DBFlow table. For each undated record whose file is gone, it
 * calls deleteImageAndPair; it also collects dated records older than deleteDate days. If any such
 * dated record was found, it then purges every record deleted before that cutoff. deleteImage and
 * deleteImageAndPair each run one database change through fileRemover, then remove the document
 * through ImageStorageWriter and the media entry through the ContentResolver, each step in its own
 * try.
 */
package app.backend;

import android.content.Context;
import android.net.Uri;

import com.belvelia.sage.backend.data.entities.common.SortOrder;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import storage.ImageStorageWriter;

public final class ImageCleanupManager {

    public static final TagLogger log = new TagLogger(ImageCleanupManager.class);
    public final ContextHolder session;
    public final ImageStorageWriter listener;
    /**
     * Turns a record id into a SmartDeviceImageSummary for the per-record deletion in
     * executeDeleteEmptyImage.
     */
    public final SmartDeviceImageRepository summaryStore;
    /**
     * Runs the DBFlow transactions, SmartDeviceImageDeleter and ImageDateUpdateAction, that change
     * image rows.
     */
    public final DatabaseTransactionRunner fileRemover;
    public final Context context;

    public ImageCleanupManager(
            ContextHolder manager,
            ImageStorageWriter listener,
            SmartDeviceImageRepository repository,
            DatabaseTransactionRunner runner,
            Context context) {
        this.session = manager;
        this.listener = listener;
        summaryStore = repository;
        fileRemover = runner;
        this.context = context;
    }

    /**
     * Returns the ids of undated records whose file was not found plus the ids of dated records
     * before the cutoff. deleteDate is a day count subtracted from now, and a null deleteDate
     * throws when it is unboxed.
     */
    public final ArrayList<Long> executeDeleteEmptyImage(Integer limitCount, Integer deleteDate) {
        ArrayList<Long> idLists = new ArrayList<>();
        ArrayList<Long> emptyImgIdLists = new ArrayList<>();

        idLists.clear();
        Calendar backDate = Calendar.getInstance();
        Calendar imgDate = Calendar.getInstance();
        // The cutoff keeps the current time of day. For example, with deleteDate 30 at 10:00,
        // backDate is 10:00 thirty days earlier.
        backDate.add(Calendar.DATE, -(deleteDate));

        boolean existsEmptyImage = false;

        SortOrder sortOrder = SortOrder.DESC;
        SmartDeviceImageConditions conditions = new SmartDeviceImageConditions(sortOrder);
        // DBFlow's orderBy takes an ascending flag, and this is false for DESC, so rows come
        // newest transfer time first, then highest id.
        boolean orderByDesc = (SortOrder.ASC == sortOrder);

        // Reads only the columns CachedImage needs, under the conditions from createConditions.
        // Offset 0 takes the first limitCount rows in that order.
        List<CachedImage> images = SQLite.select(
                ImageRecordProperties2.ID.withTable(),
                ImageRecordProperties2.URI.withTable(),
                ImageRecordProperties2.SAVE_URI.withTable(),
                ImageRecordProperties2.DELETED_AT.withTable(),
                ImageRecordProperties2.FILE_PATH.withTable(),
                ImageRecordProperties2.VOICE_FILE_PATH.withTable())
                .from(SmartDeviceImageRecord.class)
                .where(createConditions(conditions))
                .orderBy(ImageRecordProperties2.TRANSFERRED_AT, orderByDesc)
                .orderBy(ImageRecordProperties2.ID, orderByDesc)
                .limit(limitCount)
                .offset(0)
                .queryCustomList(CachedImage.class);

        for (CachedImage cachedImage : images) {
            // Cleared for every record, so the inner loop below handles only the current record.
            emptyImgIdLists.clear();

            // An undated record is checked on disk. An empty stored path falls back to the path
            // resolved from the content URI.
            if (cachedImage.date == null) {
                String path = cachedImage.path;
                if (path.isEmpty()) {
                    path = UriPathUtils.getPathFromUri(context, cachedImage.uri);
                }
                // When the file is absent, the record and its paired files are deleted and the id
                // is returned. An exception from that deletion is swallowed, and the id is still
                // added.
                if (!UriPathUtils.fileExists(path)) {
                    emptyImgIdLists.add(cachedImage.byteCount);
                    for (long imageId : emptyImgIdLists) {
                        SmartDeviceImageSummary summary = summaryStore.findSummaryById(imageId);
                        try {
                            deleteImageAndPair(summary);
                        } catch (Exception e) {
                        }
                    }
                    idLists.add(cachedImage.byteCount);
                }
            } else {
                imgDate.clear();
                imgDate.setTime(cachedImage.date);
                // Old dated records are only collected here; they are removed by a single bulk
                // delete after the loop.
                if (imgDate.compareTo(backDate) < 0) {
                    // 対象のデータを画像一覧から取得
                    idLists.add(cachedImage.byteCount);
                    // 写真が見つかった場合は対象のフラグを立てる
                    existsEmptyImage = true;
                }
            }
        }

        // 削除対象が見つからなかった場合は処理終了
        if (!existsEmptyImage) {
            // Undated records whose file was absent do not set the flag, so they alone never
            // trigger the bulk delete.
            return idLists;
        }

        // 日付カラムが空でないデータのみに絞り込んだ後に条件の日付より前かどうかを判定
        Date conditionDate = backDate.getTime();
        // 対象のデータを画像から削除
        SQLite.delete()
                .from(SmartDeviceImageRecord.class)
                .where(ImageRecordProperties2.DELETED_AT.isNotNull())
                .and(ImageRecordProperties2.DELETED_AT.lessThan(conditionDate)).query();

        // The bulk delete is not limited to the rows read above: every record with a deletion time
        // before the cutoff is removed, even rows beyond limitCount.
        return idLists;
    }

    /**
     * A record qualifies when its transfer time is at or after the epoch, so a null transfer time
     * never matches. DELETED_AT null is required as well when conditions.isNotDeleted is true.
     */
    private SQLCondition[] createConditions(SmartDeviceImageConditions conditions) {
        ArrayList<SQLCondition> whereConditions = new ArrayList<>();

        whereConditions.add(ImageRecordProperties2.TRANSFERRED_AT.greaterThanOrEq(new Date(0)));

        boolean isNotDeleted = conditions.isNotDeleted;
        if (isNotDeleted) {
            whereConditions.add(ImageRecordProperties2.DELETED_AT.isNull());
        }

        return whereConditions.toArray(new SQLCondition[whereConditions.size()]);
    }

    /**
     * Removes the database row first, then the document with its voice file, then the media entry.
     * Each step catches its own exception, so a failed row delete still lets the files be removed.
     */
    public final void deleteImage(SmartDeviceImageSummary summary) {
        try {
            SmartDeviceImageDeleter deleter = new SmartDeviceImageDeleter(this, summary.id);
            fileRemover.runInTransaction(deleter);
        } catch (Exception e) {
        }
        try {
            listener.deleteDocument(
                    summary.uri,
                    summary.fileName,
                    summary.voicePath);
        } catch (Exception e) {
        }
        try {
            session.context.getContentResolver().delete(summary.uri, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike deleteImage, this stamps the row with the current time through ImageDateUpdateAction
     * instead of deleting it, and it spares the voice file while a companion record still exists.
     */
    public final void deleteImageAndPair(SmartDeviceImageSummary summary) {
        try {
            Date date = Calendar.getInstance().getTime();
            ImageDateUpdateAction action = new ImageDateUpdateAction(this, summary.id, date);
            fileRemover.runInTransaction(action);
        } catch (Exception e) {
        }
        String voiceFilePath = summary.voicePath;
        Uri uri = summary.uri;
        String fileName = summary.fileName;
        // The voice path's directory is rewritten only for the companion lookup below; the later
        // file deletion goes back to summary.voicePath.
        if (fileName.isEmpty()) {
            voiceFilePath = voiceFilePath.replace("/Music/Lumora/NMA/", "/DCIM/Lumora/NMA/");
        }
        SmartDeviceImageRecord imageRecord = null;
        // The companion's path is built by replacing .WAV in the voice path: .NEF for a JPEG, .JPG
        // for a RAW. For example, a JPEG with voice path a/B.WAV looks up a/B.NEF. Other image
        // types skip the lookup.
        if (summary.imageType.equals(SmartDeviceImageType.STILL_JPEG)) {
            String jpegFilePath = voiceFilePath.replace(".WAV", ".NEF");
            ArrayList<SQLCondition> whereCondition = new ArrayList<>();
            whereCondition.add(ImageRecordProperties2.FILE_PATH.eq(jpegFilePath));
            whereCondition.add(ImageRecordProperties2.DELETED_AT.isNull());
            // The match must be exact on FILE_PATH and the row must not be deleted; querySingle
            // yields null when no row matches.
            imageRecord = SQLite.select().from(SmartDeviceImageRecord.class)
                    .where(whereCondition.toArray(new SQLCondition[whereCondition.size()])).querySingle();
        } else if (summary.imageType.equals(SmartDeviceImageType.RAW)) {
            String jpegFilePath = voiceFilePath.replace(".WAV", ".JPG");
            ArrayList<SQLCondition> whereCondition = new ArrayList<>();
            whereCondition.add(ImageRecordProperties2.FILE_PATH.eq(jpegFilePath));
            whereCondition.add(ImageRecordProperties2.DELETED_AT.isNull());
            imageRecord = SQLite.select().from(SmartDeviceImageRecord.class)
                    .where(whereCondition.toArray(new SQLCondition[whereCondition.size()])).querySingle();
        }

        // A live companion passes an empty voice path to deleteDocument instead of the voice
        // file's path; with no companion, the original voice path is passed.
        if (imageRecord != null) {
            voiceFilePath = "";
        } else {
            voiceFilePath = summary.voicePath;
        }

        try {
            listener.deleteDocument(
                    uri,
                    fileName,
                    voiceFilePath);
        } catch (Exception e) {
        }
        // The media entry is removed last, whether or not the earlier steps threw.
        try {
            session.context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
        }
    }
}
