/*
 * Builds one query that lists images together with their upload state, for callers that pass
 * optional extra conditions. Each image row is left-joined to its smart-device upload row. Missing
 * upload columns are replaced by defaults, so every returned row has a usable status and upload
 * flag. Rows are mapped into ImageRecord objects.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public abstract class ImageUploadQuery extends CameraCommandBase {
    public static List queryImageUploads(SQLCondition... query) {
        // An image with no upload row gets NULL upload columns from the left join. These CASE
        // expressions turn a NULL status into NORMAL and a NULL canUpload into TRUE. For example,
        // image 7 that has never been queued comes back as NORMAL and uploadable.
        Property caseStatusProperty = SQLite.caseWhen(
                        UploadItemProperties.uploadStatusProperty.withTable().isNull()
                )
                .then(SmartDeviceImageUploadStatus.NORMAL)
                ._else(UploadItemProperties.uploadStatusProperty.withTable())
                .end();
        Property caseCanUploadProperty = SQLite.caseWhen(
                        UploadItemProperties.canUploadProperty.withTable().isNull()
                )
                .then(Boolean.TRUE)
                ._else(UploadItemProperties.canUploadProperty.withTable())
                .end();
        From from = SQLite.select(
                ImageColumns.id.withTable(),
                ImageColumns.objectHandle.withTable(),
                ImageColumns.tookAt.withTable(),
                ImageColumns.tookAtText.withTable(),
                ImageColumns.imageType.withTable(),
                ImageColumns.videoType.withTable(),
                ImageColumns.fileName.withTable(),
                ImageColumns.rating.withTable(),
                ImageColumns.protectedState.withTable(),
                ImageColumns.imagePixWidth.withTable(),
                ImageColumns.imagePixHeight.withTable(),
                ImageColumns.frameRate.withTable(),
                ImageColumns.duration.withTable(),
                ImageColumns.fileSize.withTable(),
                caseStatusProperty.as(ImageColumns.uploadStatus.getNameAlias().name()), // force not null
                ImageColumns.storageId.withTable(),
                ImageColumns.dirNo.withTable(),
                ImageColumns.retentionImageDetail.withTable(),
                caseCanUploadProperty.as(ImageColumns.canUpload.getNameAlias().name()), // force not null
                ImageColumns.isClipFolder.withTable()
        ).from(ImageUploadRecord.class)
                .leftOuterJoin(SmartDeviceImageUpload.class)
                .on(ImageColumns.id.withTable()
                        .is(UploadItemProperties.imageIdProperty.withTable()));

        // With no conditions passed, the query has an empty where and returns every image. The
        // false argument sorts by image id in descending order, so the highest id comes first.
        return (query.length > 0 ? from.where(query) : from.where())
                .orderBy(ImageColumns.id.withTable(), false)
                .queryCustomList(ImageRecord.class);
    }
}
