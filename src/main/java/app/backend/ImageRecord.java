/*
 * Field-only DBFlow query model for one image row. It holds the file location, timestamps, capture
 * date, upload state and counters, media types, and the size, rotation, orientation, HDR and frame
 * details.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;

import java.util.Date;

public final class ImageRecord extends BaseQueryModel {

    public long rowId;

    public String filePath;

    public String fileName;

    public long createdAt;

    public long modifiedAt;

    public Date captureDate;

    /**
     * Boxed, like isDeleted and isHdr, so it can hold null as well as true or false.
     */
    public Boolean isUploaded;

    public Boolean isDeleted;

    public SmartDeviceImageUploadStatus uploadStatus;

    public int uploadAttempts;

    public int flags;

    public int priority;

    public int rotation;

    public int width;

    public int height;

    public CameraImageType imageType;

    public CameraVideoType videoType;

    public int orientation;

    public Boolean isHdr;

    public int frameCount;
}
