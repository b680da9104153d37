/*
 * Reads smart-device image rows from the database with DBFlow queries, turns each into a
 * SmartDeviceImageSummary through toSummary, and relays image metadata to registered
 * ImageMetadataCallback listeners. Apart from findSummaryById, each lookup collects SQL conditions
 * in a list, copies them into an array for where and converts every returned row. The time-based
 * lookups cut the saved timestamp to whole seconds and, outside the WAV branch, also accept the
 * second before and the second after. Registration and notification both lock the listener set,
 * and dispatchImage also queues into pending, with a flush point set by the size of batch.
 */
package app.backend;

import android.net.Uri;
import android.util.Pair;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.common.SortOrder;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public final class SmartDeviceImageRepository {

    public static final TagLogger logger = new TagLogger(SmartDeviceImageRepository.class);

    /**
     * Registered callbacks. Every access in this class holds this set's own monitor, so adding a
     * listener cannot interleave with a notification loop.
     */
    public final HashSet listeners = new HashSet();
    /**
     * Only its size is read here. Zero means each dispatched image is delivered at once, and n
     * means dispatchImage waits until n images are queued.
     */
    public final ArrayList batch = new ArrayList();
    /**
     * Images accepted by dispatchImage but not yet delivered. Each flush hands them to every
     * listener and then empties the list.
     */
    public final ArrayList pending = new ArrayList();

    // ---- notify and flush ----

    public void dispatchImage(Pair widthRange, Pair heightRange, SmartDeviceImageType imageType, SmartDeviceImageIptc iptc) {
        // When a batch is set, images are queued until pending holds as many entries as batch.
        // Only then are they all delivered. With a batch of 3, the first two calls return early
        // and the third one flushes. Without a batch each image is delivered at once.
        pending.add(new SmartDeviceImageInfo(widthRange, heightRange, imageType, iptc));
        if (batch.size() > 0) {
            if (pending.size() != batch.size()) return;
        }
        synchronized (listeners) {
            // Listeners form the outer loop, so each listener gets the whole queued run before the
            // next one starts. last is true only for the final item, so three queued images arrive
            // with last set to false, false, true.
            for (ImageMetadataCallback listener : (HashSet<ImageMetadataCallback>) listeners) {
                for (int i = 0; i < pending.size(); i++) {
                    boolean last = i == pending.size() - 1;
                    SmartDeviceImageInfo item = (SmartDeviceImageInfo) pending.get(i);
                    listener.notifyImageInfo(
                            item.widthRange, item.heightRange, item.imageType, item.iptc, last);
                }
            }
            // Cleared inside the lock after every listener has been served. With no listeners
            // registered, the queued images are simply dropped here.
            pending.clear();
        }
    }

    // ---- find by ID ----

    public SmartDeviceImageSummary findSummaryById(long id) {
        // querySingle returns null when no row has this id, and the method then returns that null
        // instead of building a summary.
        SmartDeviceImageRecord record = SQLite.select()
                .from(SmartDeviceImageRecord.class)
                .where(ImageRecordProperties2.ID.eq(id))
                .querySingle();
        if (record != null) return toSummary(record);
        return null;
    }

    // ---- query with SQL filtering ----

    public ArrayList<SmartDeviceImageSummary> querySummaries(SmartDeviceImageConditions conds, int offset, int limit) {
        ArrayList<SmartDeviceImageSummary> result = new ArrayList<>();
        // Only SortOrder.ASC gives ascending order. Any other value, null included, sorts both
        // columns descending.
        boolean isAsc = SortOrder.ASC == conds.dateOrder;

        From query = SQLite.select().from(SmartDeviceImageRecord.class);

        List args = new ArrayList();

        Date startDate = conds.startDate;
        // A missing start date becomes the epoch, so the lower bound is always added and where
        // never receives an empty array.
        if (startDate == null) startDate = new Date(0);
        args.add(ImageRecordProperties2.TRANSFERRED_AT.greaterThanOrEq(startDate));

        if (conds.endDate != null) {
            // The end bound is exclusive while the start bound is inclusive, so ranges such as
            // [d1, d2) and [d2, d3) never return the same row twice.
            args.add(ImageRecordProperties2.TRANSFERRED_AT.lessThan(conds.endDate));
        }

        if (conds.isNotDeleted) {
            // When isNotDeleted is false, no deletion condition is added, so rows that have a
            // deletion time come back as well.
            args.add(ImageRecordProperties2.DELETED_AT.isNull());
        }

        List<SQLCondition> allArgs = args;
        SQLCondition[] criteria = allArgs.toArray(new SQLCondition[allArgs.size()]);

        // ID breaks ties between rows with equal TRANSFERRED_AT, which keeps offset paging
        // repeatable. For example, limit 20 with offset 40 returns the rows at positions 41 to 60.
        List<SmartDeviceImageRecord> records = query.where(criteria)
                .orderBy(ImageRecordProperties2.TRANSFERRED_AT, isAsc)
                .orderBy(ImageRecordProperties2.ID, isAsc)
                .limit(limit).offset(offset).queryList();

        for (SmartDeviceImageRecord record : records) {
            result.add(toSummary(record));
        }
        return result;
    }

    // ---- find by time ----

    public ArrayList findByTime(String fileName, Date saveTimestamp, Long byteSize, CameraImageType imageType) {
        ArrayList result = new ArrayList();

        // The three blocks below compute the saved time, that time plus one second and that time
        // minus one second, each truncated to whole seconds in the default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(saveTimestamp);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int mi = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        // clear resets every field, milliseconds included, before set. set alone leaves
        // MILLISECOND untouched, so skipping clear would keep the input's milliseconds in
        // thisSecond.
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date thisSecond = cal.getTime();

        cal.clear();
        // Adding the second to the raw milliseconds before truncating lets the carry pass through
        // every field: 23:59:59.400 becomes 00:00:00 of the next day.
        cal.setTimeInMillis(saveTimestamp.getTime() + 1000);
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DATE);
        h = cal.get(Calendar.HOUR_OF_DAY);
        mi = cal.get(Calendar.MINUTE);
        s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date nextSecond = cal.getTime();

        cal.clear();
        cal.setTimeInMillis(saveTimestamp.getTime() - 1000);
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DATE);
        h = cal.get(Calendar.HOUR_OF_DAY);
        mi = cal.get(Calendar.MINUTE);
        s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date prevSecond = cal.getTime();

        List args = new ArrayList();
        // WAV files are matched on the voice columns and on the exact second only. Name and byte
        // size must match exactly in both branches.
        if (imageType == CameraImageType.WAV) {
            args.add(ImageRecordProperties2.VOICE_FILE_NAME.eq(fileName));
            args.add(ImageRecordProperties2.VOICE_TOOK_AT.eq(thisSecond));
            args.add(ImageRecordProperties2.VOICE_BYTE_SIZE.eq(byteSize));
        } else {
            args.add(ImageRecordProperties2.FILE_NAME.eq(fileName));
            // The three-value in covers a one-second drift either way: a saved time of
            // 12:00:05.700 matches a stored TOOK_AT of 12:00:04, 12:00:05 or 12:00:06.
            args.add(ImageRecordProperties2.TOOK_AT.in(prevSecond, thisSecond, nextSecond));
            args.add(ImageRecordProperties2.IMAGE_BYTE_SIZE.eq(byteSize));
        }

        List<SQLCondition> allArgs = args;
        SQLCondition[] criteria = allArgs.toArray(new SQLCondition[allArgs.size()]);

        // No order or limit is applied, so every matching row is returned; when nothing matches,
        // the list is empty.
        List<SmartDeviceImageRecord> records = SQLite.select().from(SmartDeviceImageRecord.class)
                .where(criteria).queryList();

        for (SmartDeviceImageRecord record : records) {
            result.add(toSummary(record));
        }
        return result;
    }

    /**
     * Uses the same name, size and three-second window as the non-WAV branch of findByTime,
     * without any image-type switch, and selects rows by deletion state instead.
     */
    public ArrayList findPendingByTime(String fileName, Date saveTimestamp, Long byteSize, Boolean isDeleted) {
        ArrayList result = new ArrayList();

        // Builds the same three truncated seconds as findByTime.
        Calendar cal = Calendar.getInstance();
        cal.setTime(saveTimestamp);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int mi = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date thisSecond = cal.getTime();

        cal.clear();
        cal.setTimeInMillis(saveTimestamp.getTime() + 1000);
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DATE);
        h = cal.get(Calendar.HOUR_OF_DAY);
        mi = cal.get(Calendar.MINUTE);
        s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date nextSecond = cal.getTime();

        cal.clear();
        cal.setTimeInMillis(saveTimestamp.getTime() - 1000);
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DATE);
        h = cal.get(Calendar.HOUR_OF_DAY);
        mi = cal.get(Calendar.MINUTE);
        s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date prevSecond = cal.getTime();

        List args = new ArrayList();
        args.add(ImageRecordProperties2.FILE_NAME.eq(fileName));
        args.add(ImageRecordProperties2.TOOK_AT.in(prevSecond, thisSecond, nextSecond));
        args.add(ImageRecordProperties2.IMAGE_BYTE_SIZE.eq(byteSize));

        // isDeleted is unboxed here, so a null argument throws NullPointerException before any
        // query runs. true keeps rows that have a deletion time, and false keeps rows without one.
        if (isDeleted) {
            args.add(ImageRecordProperties2.DELETED_AT.isNotNull());
        } else {
            args.add(ImageRecordProperties2.DELETED_AT.isNull());
        }

        List<SQLCondition> allArgs = args;
        SQLCondition[] criteria = allArgs.toArray(new SQLCondition[allArgs.size()]);

        List<SmartDeviceImageRecord> records = SQLite.select().from(SmartDeviceImageRecord.class)
                .where(criteria).queryList();

        for (SmartDeviceImageRecord record : records) {
            result.add(toSummary(record));
        }
        return result;
    }

    /**
     * Matches SAVED_FILE_NAME rather than FILE_NAME and ignores time and size, returning every row
     * with that name that has no deletion time.
     */
    public ArrayList findUnuploaded(String fileName) {
        ArrayList result = new ArrayList();

        List args = new ArrayList();
        args.add(ImageRecordProperties2.SAVED_FILE_NAME.eq(fileName));
        args.add(ImageRecordProperties2.DELETED_AT.isNull());

        List<SQLCondition> allArgs = args;
        SQLCondition[] criteria = allArgs.toArray(new SQLCondition[allArgs.size()]);

        List<SmartDeviceImageRecord> records = SQLite.select().from(SmartDeviceImageRecord.class)
                .where(criteria).queryList();

        for (SmartDeviceImageRecord record : records) {
            result.add(toSummary(record));
        }
        return result;
    }

    // ---- event listener ----

    public void addListener(ImageMetadataCallback setter) {
        synchronized (listeners) {
            // A HashSet keeps one entry per equal listener, so a callback registered twice is
            // still notified only once per event.
            listeners.add(setter);
            logger.getClass();
        }
    }

    /**
     * Delivers one image straight to every listener, bypassing pending and batch. The height range
     * is passed as null and last as true.
     */
    public void notifyListeners(Pair widthRange, SmartDeviceImageType imageType, SmartDeviceImageIptc iptc) {
        synchronized (listeners) {
            for (ImageMetadataCallback setter : (HashSet<ImageMetadataCallback>) listeners) {
                setter.notifyImageInfo(widthRange, null, imageType, iptc, true);
            }
        }
    }

    // ---- record to summary conversion ----

    public static SmartDeviceImageSummary toSummary(SmartDeviceImageRecord record) {
        // Each summary argument takes the record field read on the right-hand side, whatever the
        // local is called; for example, deletedAt holds updatedDate and byteSize holds width. The
        // constructor's parameter order decides which summary field receives each value.
        long id = record.rowId;
        SmartDeviceImageType imageType = record.imageType;
        SmartDeviceImageSize size = record.imageSize;
        Uri uri = record.uri;
        // The record's fileName field holds the saveUri column (the album folder the image was saved to, "" for none);
        // the gallery and the crop read it as such, the name shown comes from the media store.
        String fileName = record.fileName;
        Date createdAt = record.createdDate;
        SmartDeviceImageUploadStatus uploadStatus = record.uploadStatus;
        Date deletedAt = record.updatedDate;
        Date transferredAt = record.analyzedDate;
        Long cameraId = record.cameraId;
        String description = record.description;
        String savedFileName = record.remoteUrl;
        SmartDeviceImageUploadStatus uploadStatus2 = record.retryUploadStatus;
        Boolean isFavorite = record.isFavorite;
        Boolean isHidden = record.isHidden;
        int protection = record.rotation;
        Long byteSize = record.width;
        Long createdDate = record.height;
        ImageAnalyzeOrientType orientType = record.orientation;
        Boolean isBurst = record.isProcessed;
        Integer burstIndex = record.sequenceNumber;
        Long duration = record.durationMs;
        int errorFlag = record.errorCode;

        SmartDeviceImageRawType rawType;
        // rawType is derived rather than copied. RAW with errorCode 1 gives HLG, RAW with any
        // other errorCode, such as 0, gives NORMAL, and every other image type gives NON.
        if (record.imageType == SmartDeviceImageType.RAW) {
            rawType = errorFlag == 1 ? SmartDeviceImageRawType.HLG : SmartDeviceImageRawType.NORMAL;
        } else {
            rawType = SmartDeviceImageRawType.NON;
        }

        return new SmartDeviceImageSummary(
                id, imageType, size, uri, fileName, createdAt, uploadStatus, deletedAt,
                transferredAt, cameraId, description, savedFileName, uploadStatus2,
                isFavorite, isHidden, protection, byteSize, createdDate, orientType,
                isBurst, burstIndex, duration, rawType);
    }

    /**
     * Same matching as findByTime, including the WAV split, plus a condition in both branches that
     * keeps only rows with no deletion time.
     */
    public ArrayList findUnuploadedByTime(String fileName, Date saveTimestamp, Long byteSize, CameraImageType imageType) {
        ArrayList result = new ArrayList();

        // Same truncation as findByTime: the saved second and the seconds on either side, with
        // milliseconds cleared.
        Calendar cal = Calendar.getInstance();
        cal.setTime(saveTimestamp);
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int mi = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date thisSecond = cal.getTime();

        cal.clear();
        cal.setTimeInMillis(saveTimestamp.getTime() + 1000);
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DATE);
        h = cal.get(Calendar.HOUR_OF_DAY);
        mi = cal.get(Calendar.MINUTE);
        s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date nextSecond = cal.getTime();

        cal.clear();
        cal.setTimeInMillis(saveTimestamp.getTime() - 1000);
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DATE);
        h = cal.get(Calendar.HOUR_OF_DAY);
        mi = cal.get(Calendar.MINUTE);
        s = cal.get(Calendar.SECOND);
        cal.clear();
        cal.set(y, m, d, h, mi, s);
        Date prevSecond = cal.getTime();

        List args = new ArrayList();
        if (imageType == CameraImageType.WAV) {
            args.add(ImageRecordProperties2.VOICE_FILE_NAME.eq(fileName));
            // Voice matches still need the exact truncated second, because the one-second window
            // applies only to the image branch.
            args.add(ImageRecordProperties2.VOICE_TOOK_AT.eq(thisSecond));
            args.add(ImageRecordProperties2.VOICE_BYTE_SIZE.eq(byteSize));
            args.add(ImageRecordProperties2.DELETED_AT.isNull());
        } else {
            args.add(ImageRecordProperties2.FILE_NAME.eq(fileName));
            args.add(ImageRecordProperties2.TOOK_AT.in(prevSecond, thisSecond, nextSecond));
            args.add(ImageRecordProperties2.IMAGE_BYTE_SIZE.eq(byteSize));
            args.add(ImageRecordProperties2.DELETED_AT.isNull());
        }

        List<SQLCondition> allArgs = args;
        SQLCondition[] criteria = allArgs.toArray(new SQLCondition[allArgs.size()]);

        List<SmartDeviceImageRecord> records = SQLite.select().from(SmartDeviceImageRecord.class)
                .where(criteria).queryList();

        for (SmartDeviceImageRecord record : records) {
            result.add(toSummary(record));
        }
        return result;
    }
}
