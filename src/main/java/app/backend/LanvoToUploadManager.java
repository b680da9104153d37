/*
 * Maintains the smart-device upload records and tells a listener what changed. Each mutating
 * method builds a task object bound to this manager and runs it through the transaction runner.
 * The method then forwards the returned summaries to the listener as added, deleted, updated or
 * cleared. The next method chooses the oldest row that is still eligible for upload.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import app.backend.SummaryMapper;
import app.records.CountedRecord;

public final class LanvoToUploadManager {
    public static final TagLogger logger = new TagLogger(SettingsActionBase.class);

    /**
     * This is a public, reassignable field that starts as a no-op listener. Notifications are
     * dropped until a caller assigns a real one.
     */
    public DataChangeListener listener;
    public final LanvoToUploadRepository uploadDao;
    public final LanvoToUploadUrlLoader summaryQuery;
    public final CameraImageDetailStore uploadStore;
    public final DatabaseTransactionRunner transactions;

    public LanvoToUploadManager(LanvoToUploadRepository uploadDao, LanvoToUploadUrlLoader summaryQuery, CameraImageDetailStore uploadStore, DatabaseTransactionRunner transactions) {
        this.listener = new NoOpCameraEventListener();
        this.uploadDao = uploadDao;
        this.summaryQuery = summaryQuery;
        this.uploadStore = uploadStore;
        this.transactions = transactions;
    }


    /**
     * An existing entry with the same index decides the outcome. If it is NORMAL or UPLOADED, it
     * is deleted first, the deletion is reported, and the new record is inserted. Any exception
     * ends the call silently without notifying the listener.
     */
    public final void onAdd(CountedRecord record) {
        try {
            int objectHandle = record.index;
            LanvoToUploadSummary old = uploadDao.findByIndex(objectHandle);
            if (old != null) {
                switch (old.uploadStatus) {
                    case NORMAL:
                    case UPLOADED: {
                        List deleted =
                                (List) transactions.runInTransaction(
                                        new QueryTransform(this, Collections.singletonList(old.objectHandle)));
                        listener.onDeleted(deleted);
                        break;
                    }
                    // An entry that is uploading, waiting or in error is kept as it is, and the
                    // new record is not inserted. Statuses not listed fall through to the insert.
                    case UPLOADING:
                    case WAITING_UPLOAD:
                    case ERROR:
                        return;
                    default:
                        break;
                }
            }

            List inserted = (List) transactions.runInTransaction(
                    new InsertRecordsTransaction(this, Collections.singletonList(record))
            );
            if (inserted != null) {
                listener.onAdded(inserted);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * The listener hears about deletions only when the transaction returns a non-empty list.
     * Exceptions are swallowed.
     */
    public final void onDelete(List list) {
        try {
            List deleted =
                    (List) transactions.runInTransaction(
                            new ValueProvider(this, list));
            if (deleted != null && !deleted.isEmpty()) {
                listener.onDeleted(deleted);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Failed uploads are reported to the listener through onDeleted, not onUpdated.
     */
    public final void onFailUpload(List list) {
        try {
            List failed =
                    (List) transactions.runInTransaction(
                            new FilteredQuery(this, list));
            if (failed != null && !failed.isEmpty()) {
                listener.onDeleted(failed);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Eligible rows have status NORMAL, UPLOADING or WAITING_UPLOAD and have canUpload TRUE. A row
     * already marked UPLOADING is therefore returned again. Sorting by id ascending and taking a
     * single row yields the oldest candidate, or null when none qualifies.
     */
    public final LanvoToUploadSummary next() {
        LanvoToUploadRepository dao = uploadDao;
        ArrayList uploadable = new ArrayList<>(Arrays.asList(
                SmartDeviceImageUploadStatus.NORMAL,
                SmartDeviceImageUploadStatus.UPLOADING,
                SmartDeviceImageUploadStatus.WAITING_UPLOAD));
        ArrayList conditions = new ArrayList<>();
        conditions.add(UploadItemProperties.uploadStatusProperty.in(uploadable));
        conditions.add(UploadItemProperties.canUploadProperty.is(Boolean.TRUE));
        SmartDeviceImageUpload upload =
                SQLite.select()
                        .from(SmartDeviceImageUpload.class)
                        .where((SQLCondition[]) conditions.toArray(new SQLCondition[0]))
                        .orderBy(UploadItemProperties.idProperty, true)
                        .querySingle();
        if (upload != null) {
            return dao.toSummary(upload);
        }
        return null;
    }


    /**
     * The total size travels to the update task in its height field. The listener is notified only
     * if the task returns a summary.
     */
    public final void onUpdateTotalSize(long id, long fileSize) {
        ImageUploadTask task = new ImageUploadTask(this, id);
        task.height = fileSize;
        LanvoToUploadSummary updated =
                (LanvoToUploadSummary) transactions.runInTransaction(task);
        if (updated != null) {
            listener.onUpdated(Collections.singletonList(updated));
        }
    }

    public final void onUpdateUploadedSize(long id, long fileSize) {
        ImageUploadTask task = new ImageUploadTask(this, id);
        // The uploaded size travels to the update task in its fileSize field.
        task.fileSize = fileSize;
        LanvoToUploadSummary updated =
                (LanvoToUploadSummary) transactions.runInTransaction(task);
        if (updated != null) {
            listener.onUpdated(Collections.singletonList(updated));
        }
    }

    /**
     * Each upload URL is mapped through SummaryMapper(5) to an identifier, and the matching rows
     * are deleted. The URLs are then inserted again. Deletion and insertion run as two separate
     * transactions, deletion first, and each is reported only when its result is non-empty.
     */
    public final void onUpdateExternalProj(List uploadUrls) {
        try {
            List ids = (List) uploadUrls.stream()
                    .map(new SummaryMapper(5))
                    .collect(Collectors.toList());
            List deleted =
                    (List) transactions.runInTransaction(
                            new QueryTransform(this, ids));
            if (deleted != null && !deleted.isEmpty()) {
                listener.onDeleted(deleted);
            }
            List inserted =
                    (List) transactions.runInTransaction(
                            new InsertRecordsTransaction(this, uploadUrls));
            if (inserted != null && !inserted.isEmpty()) {
                listener.onAdded(inserted);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Nothing happens when the detail has no date or when its date equals the stored modification
     * date. Otherwise the date, name and size are rewritten and width and height are reset to 0.
     * The listener is notified, and then DeleteByIdTransaction runs for the same id.
     */
    public final void onUpdatePriority(CameraImageDetail detail, LanvoToUploadSummary old) {
        Date dt = detail.date;
        if (dt != null) {
            if (old.modificationDate != null) {
                if (dt.compareTo(old.modificationDate) == 0) {
                    return;
                }
            }
            long id = old.id;
            ImageUploadTask task = new ImageUploadTask(this, id);
            task.date = dt;
            task.fileName = detail.fileName;
            task.fileSize = detail.fileSize;
            task.width = 0L;
            task.height = 0L;
            LanvoToUploadSummary updated =
                    (LanvoToUploadSummary) transactions.runInTransaction(task);
            if (updated != null) {
                listener.onUpdated(Collections.singletonList(updated));
            }
            transactions.runInTransaction(new DeleteByIdTransaction(this, id));
        }
    }

    public final void onUpdatePixWidth(long id, long width) {
        ImageUploadTask task = new ImageUploadTask(this, id);
        task.width = width;
        LanvoToUploadSummary updated = (LanvoToUploadSummary) transactions.runInTransaction(task);
        if (updated != null) {
            listener.onUpdated(Collections.singletonList(updated));
        }
    }

    public final void onUpdateStatus(long id, SmartDeviceImageUploadStatus uploadStatus) {
        ImageUploadTask task = new ImageUploadTask(this, id);
        task.uploadStatus = uploadStatus;
        // Setting a new status clears any recorded error cause.
        task.errorCause = null;
        LanvoToUploadSummary updated =
                (LanvoToUploadSummary) transactions.runInTransaction(task);
        if (updated != null) {
            listener.onUpdated(Collections.singletonList(updated));
        }
    }

    public final void onError(long id, SmartDeviceImageUploadStatus uploadStatus, boolean retry, LanvoToUploadErrorCause errorCause) {
        ImageUploadTask task = new ImageUploadTask(this, id);
        task.uploadStatus = uploadStatus;
        // The retry flag is carried to the task in its uploaded field, alongside the new status
        // and cause.
        task.uploaded = retry;
        task.errorCause = errorCause;
        LanvoToUploadSummary updated =
                (LanvoToUploadSummary) transactions.runInTransaction(task);
        if (updated != null) {
            listener.onUpdated(Collections.singletonList(updated));
        }
    }

    /**
     * This overload finds the record by object handle instead of by id, and UploadErrorStatusTask
     * decides the resulting state.
     */
    public final void onError(int objectHandle) {
        LanvoToUploadSummary updated =
                (LanvoToUploadSummary) transactions.runInTransaction(
                        new UploadErrorStatusTask(this, objectHandle)
                );
        if (updated != null) {
            listener.onUpdated(Collections.singletonList(updated));
        }
    }

    /**
     * Loads the upload URLs stored for the given id and converts each one through
     * SummaryMapper(4).
     */
    public final List getUploadQueue(long id) {
        return (List) summaryQuery.loadUploadUrls(id).stream()
                .map(new SummaryMapper(4))
                .collect(Collectors.toList());
    }

    public final void onClear() {
        try {
            transactions.runInTransaction(new DeleteFrameRecordsTask(this));
            listener.onCleared();
        }
        catch (Exception ex) {
            // clearing failed; listeners are not notified
        }
    }
}
