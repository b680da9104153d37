/*
 * Runs DBFlow queries that move image-upload rows between upload statuses and return the rows they
 * changed. Both query methods follow the same order. They select the rows matching a condition,
 * update them with one statement, then re-select by the values SummaryMapper derives from the
 * first selection, matched against the id column. This gives the caller the updated state of
 * exactly the rows captured before the update.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import app.backend.SummaryMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public abstract class UploadStatusQueries
    extends CameraCommandBase {

    /**
     * Rows that can upload and whose status is NORMAL, ERROR or WAITING_UPLOAD are re-evaluated
     * against imgKeys_. A row whose object handle is in imgKeys_ becomes WAITING_UPLOAD with no
     * error cause; any other becomes ERROR with cause NO_SUCH_FILE_IN_CAMERA. With keys [5, 7], a
     * NORMAL row with handle 7 turns WAITING_UPLOAD, and an ERROR row with handle 9 stays ERROR
     * but gains the cause.
     */
    public static List updateStatusAndQuery(List imgKeys_) {
        SmartDeviceImageUploadStatus[] uploadStatuses = new SmartDeviceImageUploadStatus[3];
        SmartDeviceImageUploadStatus errorStatus = SmartDeviceImageUploadStatus.ERROR;
        SmartDeviceImageUploadStatus waitingStatus = SmartDeviceImageUploadStatus.WAITING_UPLOAD;
        uploadStatuses[0] = SmartDeviceImageUploadStatus.NORMAL;
        uploadStatuses[1] = errorStatus;
        uploadStatuses[2] = waitingStatus;
        List statuses = Arrays.asList(uploadStatuses);
        ArrayList statusList = new ArrayList(statuses);
        ArrayList conditions = new ArrayList();
        Property uploadStatus = UploadItemProperties.uploadStatusProperty;
        conditions.add(uploadStatus.in(statusList));
        conditions.add(UploadItemProperties.canUploadProperty.is(Boolean.TRUE));
        Condition.In conditionHandleInTransfer = Condition.column(UploadItemProperties.objectHandleProperty.getNameAlias()).in(imgKeys_);
        // Both CASE expressions test the same handle condition, so status and error cause always
        // change together.
        Property conditionExist = SQLite.caseWhen(conditionHandleInTransfer).then(waitingStatus)._else(errorStatus).end();
        Property conditionNoSuchFileInDevice = SQLite.caseWhen(conditionHandleInTransfer).then(null)._else(LanvoToUploadErrorCause.NO_SUCH_FILE_IN_CAMERA).end();
        ArrayList updates = new ArrayList();
        updates.add(uploadStatus.is(conditionExist));
        updates.add(UploadItemProperties.uploadErrorCauseProperty.is(conditionNoSuchFileInDevice));
        // Targets are captured before the update so that the final query returns exactly the rows
        // this update touched.
        Collection targets = SQLite.select().from(SmartDeviceImageUpload.class).where((SQLCondition[]) conditions.toArray(new SQLCondition[0])).queryList();
        SQLite.update(SmartDeviceImageUpload.class).set((SQLCondition[]) updates.toArray(new SQLCondition[0]))
                .where((SQLCondition[]) conditions.toArray(new SQLCondition[0])).execute();
        Collection mapTarget = (Collection) targets.stream().map(new SummaryMapper(2)).collect(Collectors.toList());
        Condition.In conditionInUpdated = Condition.column(UploadItemProperties.idProperty.getNameAlias()).in(mapTarget);
        return SQLite.select().from(SmartDeviceImageUpload.class).where(conditionInUpdated).queryList();
    }

    /**
     * Marks every UPLOADING row as ERROR with cause OTHER and returns those rows after the update.
     * They must be selected first: once updated they no longer match the UPLOADING filter, so only
     * the captured ids can find them again.
     */
    public static List failUploadingImages() {
        From query = SQLite.select().from(SmartDeviceImageUpload.class);
        Property uploadStatus = UploadItemProperties.uploadStatusProperty;
        SmartDeviceImageUploadStatus uploadingStatus = SmartDeviceImageUploadStatus.UPLOADING;
        Collection updateTargets = query.where(uploadStatus.is(uploadingStatus)).queryList();
        ArrayList updates = new ArrayList();
        updates.add(uploadStatus.is(SmartDeviceImageUploadStatus.ERROR));
        updates.add(UploadItemProperties.uploadErrorCauseProperty.is(LanvoToUploadErrorCause.OTHER));
        SQLite.update(SmartDeviceImageUpload.class).set((SQLCondition[]) updates.toArray(new SQLCondition[0])).where(uploadStatus.is(uploadingStatus)).execute();
        Condition.In conditionInUpdated = Condition.column(UploadItemProperties.idProperty.getNameAlias())
                .in((Collection) updateTargets.stream().map(new SummaryMapper(3)).collect(Collectors.toList()));
        return SQLite.select().from(SmartDeviceImageUpload.class).where(conditionInUpdated).queryList();
    }

    public static Long getImageId(SmartDeviceImageUpload img) {
        return img.rowId;
    }

    /**
     * Returns the same rowId as getImageId, so an image's id and key are always equal.
     */
    public static Long getImageKey(SmartDeviceImageUpload img) {
        return img.rowId;
    }
}
