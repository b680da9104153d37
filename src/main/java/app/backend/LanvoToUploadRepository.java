/*
 * Reads and rewrites upload-queue rows of SmartDeviceImageUpload through DBFlow and returns them
 * as LanvoToUploadSummary objects, either via toSummary or via a SummaryMapper built on this
 * repository. Plain reads run on the default database with no transaction. Each method that
 * deletes or saves takes a DbTransactionHolder, passes it through requireTransaction, and runs its
 * write on that holder's database. The delete methods select the matching rows first and return
 * them as they were before the delete.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public final class LanvoToUploadRepository {
    /**
     * Pending means ERROR, UPLOADING or WAITING_UPLOAD; UPLOADED rows and any other status are
     * left out. Results come lowest id first.
     */
    public final List getPendingUploads() {
        return (List) SQLite.select().from(SmartDeviceImageUpload.class).where(UploadItemProperties.uploadStatusProperty.in(new ArrayList(Arrays.asList(SmartDeviceImageUploadStatus.ERROR, SmartDeviceImageUploadStatus.UPLOADING, SmartDeviceImageUploadStatus.WAITING_UPLOAD)))).orderBy(UploadItemProperties.idProperty, true).queryList().stream().map(new SummaryMapper(0, this)).collect(Collectors.toList());
    }

    /**
     * Returns every row regardless of status, lowest id first.
     */
    public final List getAllUploads() {
        return (List) SQLite.select().from(SmartDeviceImageUpload.class).orderBy(UploadItemProperties.idProperty, true).queryList().stream().map(new SummaryMapper(0, this)).collect(Collectors.toList());
    }

    /**
     * Matches the list against object handles. The select and the delete share one condition and
     * both run on the transaction's database, so the returned rows are the ones deleted, in no
     * fixed order.
     */
    public final List takeByNames(DbTransactionHolder dbTransactionHolder, List list) {
        DbTransactionHolder requireTransaction = DbTransactionHolder.requireTransaction(dbTransactionHolder);
        Collection<SmartDeviceImageUpload> list2 = SQLite.select().from(SmartDeviceImageUpload.class).where(Condition.column(UploadItemProperties.objectHandleProperty.getNameAlias()).in(list)).queryList(requireTransaction.database);
        SQLite.delete().from(SmartDeviceImageUpload.class).where(Condition.column(UploadItemProperties.objectHandleProperty.getNameAlias()).in(list)).execute(requireTransaction.database);
        return (List) list2.stream().map(new SummaryMapper(0, this)).collect(Collectors.toList());
    }

    /**
     * Compares the list against row ids, not object handles, and spares UPLOADED rows. For ids [3,
     * 4] where 4 is UPLOADED, only row 3 is returned and deleted. Returns null, not an empty list,
     * when the query gives null.
     */
    public final List removeNotUploadedByNames(DbTransactionHolder dbTransactionHolder, List list) {
        DbTransactionHolder requireTransaction = DbTransactionHolder.requireTransaction(dbTransactionHolder);
        ArrayList<SQLCondition> arrayList = new ArrayList<>();
        arrayList.add(Condition.column(UploadItemProperties.idProperty.getNameAlias()).in(list));
        arrayList.add(UploadItemProperties.uploadStatusProperty.isNot(SmartDeviceImageUploadStatus.UPLOADED));
        Collection<SmartDeviceImageUpload> queryList = SQLite.select().from(SmartDeviceImageUpload.class).where(arrayList.toArray(new SQLCondition[0])).queryList();
        SQLite.delete().from(SmartDeviceImageUpload.class).where(arrayList.toArray(new SQLCondition[0])).execute(requireTransaction.database);
        if (queryList != null) {
            return (List) queryList.stream().map(new SummaryMapper(0, this)).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Returns null when no row has this id.
     */
    public final LanvoToUploadSummary findById(long j) {
        SmartDeviceImageUpload smartDeviceImageUpload = SQLite.select().from(SmartDeviceImageUpload.class).where(UploadItemProperties.idProperty.eq(j)).querySingle();
        if (smartDeviceImageUpload != null) {
            return toSummary(smartDeviceImageUpload);
        }
        return null;
    }

    /**
     * Only non-null arguments overwrite columns, so nothing can be reset to null here: status
     * UPLOADED and bytesSent 2048 with all else null changes just those two. An unknown id throws
     * CameraException rather than returning null as findById does.
     */
    public final LanvoToUploadSummary updateSummary(DbTransactionHolder dbTransactionHolder, long j, Date date, String str, Long l, SmartDeviceImageUploadStatus smartDeviceImageUploadStatus, Long l2, Long l3, Boolean bool, Long l4, LanvoToUploadErrorCause lanvoToUploadErrorCause) {
        SmartDeviceImageUpload smartDeviceImageUpload = SQLite.select().from(SmartDeviceImageUpload.class).where(UploadItemProperties.idProperty.eq(j)).querySingle();
        if (smartDeviceImageUpload != null) {
            if (date != null) {
                smartDeviceImageUpload.createdDate = date;
            }
            if (str != null) {
                smartDeviceImageUpload.imagePath = str;
            }
            if (l != null) {
                smartDeviceImageUpload.imageSize = l;
            }
            if (smartDeviceImageUploadStatus != null) {
                smartDeviceImageUpload.uploadStatus = smartDeviceImageUploadStatus;
            }
            if (l2 != null) {
                smartDeviceImageUpload.startTime = l2;
            }
            if (l3 != null) {
                smartDeviceImageUpload.bytesSent = l3;
            }
            if (bool != null) {
                smartDeviceImageUpload.completed = bool;
            }
            if (l4 != null) {
                smartDeviceImageUpload.transactionId = l4;
            }
            if (lanvoToUploadErrorCause != null) {
                smartDeviceImageUpload.errorCause = lanvoToUploadErrorCause;
            }
            smartDeviceImageUpload.save(DbTransactionHolder.requireTransaction(dbTransactionHolder).database);
            return toSummary(smartDeviceImageUpload);
        }
        throw new CameraException();
    }

    /**
     * Rows come from UploadStatusQueries.failUploadingImages(); which rows it picks, and whether
     * it changes them, is decided there.
     */
    public final List getAllSummaries() {
        return (List) UploadStatusQueries.failUploadingImages().stream().map(new SummaryMapper(0, this)).collect(Collectors.toList());
    }

    /**
     * Looks up by object handle, not by row id, and returns null when none matches.
     */
    public final LanvoToUploadSummary findByIndex(int i) {
        SmartDeviceImageUpload smartDeviceImageUpload = SQLite.select().from(SmartDeviceImageUpload.class).where(UploadItemProperties.objectHandleProperty.eq(i)).querySingle();
        if (smartDeviceImageUpload != null) {
            return toSummary(smartDeviceImageUpload);
        }
        return null;
    }

    /**
     * The reverse of removeNotUploadedByNames: it deletes every row that is not UPLOADED and whose
     * camera object handle is not in the list (the camera's current objects), then returns those rows.
     */
    public final List removeNotUploadedExcept(DbTransactionHolder dbTransactionHolder, List list) {
        // Example: with camera handles [10, 11], a WAITING_UPLOAD row for handle 12 is removed,
        // while a row for handle 10, or an UPLOADED row for 12, stays.
        DbTransactionHolder requireTransaction = DbTransactionHolder.requireTransaction(dbTransactionHolder);
        ArrayList<SQLCondition> arrayList = new ArrayList<>();
        arrayList.add(UploadItemProperties.uploadStatusProperty.isNot(SmartDeviceImageUploadStatus.UPLOADED));
        arrayList.add(Condition.column(UploadItemProperties.objectHandleProperty.getNameAlias()).notIn(list));
        Collection<SmartDeviceImageUpload> queryList = SQLite.select().from(SmartDeviceImageUpload.class).where(arrayList.toArray(new SQLCondition[0])).queryList();
        SQLite.delete().from(SmartDeviceImageUpload.class).where(arrayList.toArray(new SQLCondition[0])).execute(requireTransaction.database);
        // As in removeNotUploadedByNames, a null query result gives null rather than an empty
        // list.
        if (queryList != null) {
            return (List) queryList.stream().map(new SummaryMapper(0, this)).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Rows come from UploadStatusQueries.updateStatusAndQuery(list), each mapped to a summary.
     */
    public final List findAllByNames(List list) {
        return (List) UploadStatusQueries.updateStatusAndQuery(list).stream().map(new SummaryMapper(0, this)).collect(Collectors.toList());
    }

    /**
     * Argument order must follow the LanvoToUploadSummary constructor. Every field is copied as
     * stored, nulls included.
     */
    public final LanvoToUploadSummary toSummary(SmartDeviceImageUpload smartDeviceImageUpload) {
        return new LanvoToUploadSummary(smartDeviceImageUpload.rowId, smartDeviceImageUpload.imageIndex, smartDeviceImageUpload.createdDate, smartDeviceImageUpload.imagePath, smartDeviceImageUpload.imageSize, smartDeviceImageUpload.uploadStatus, smartDeviceImageUpload.startTime, smartDeviceImageUpload.bytesSent, smartDeviceImageUpload.completed, smartDeviceImageUpload.transactionId, smartDeviceImageUpload.errorCause);
    }
}
