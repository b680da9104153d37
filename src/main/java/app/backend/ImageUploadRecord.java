/*
 * Plain record for one camera image or video tracked for upload, holding its file, size,
 * dimensions, rating and upload progress fields. It extends RowIdModel and is filled either field
 * by field after the no-argument constructor or all at once through the full constructor.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.Date;

public final class ImageUploadRecord extends RowIdModel {
    public Date createdDate;

    public Boolean deleted;

    public int id;

    public long endOffset;

    public String fileName;

    public String filePath;

    public int height;

    public Boolean hidden;

    public int lastErrorCode;

    public CameraImageType imageType;

    public CameraVideoType videoType;

    public int rating;

    public int retryCount;

    public int sizeBytes;

    public long startOffset;

    public SmartDeviceImageUploadStatus uploadStatus;

    public Boolean uploaded;

    /**
     * Only field with an explicit default, so it is 0 on both construction paths.
     */
    public int priority = 0;

    public int width;

    public ImageUploadRecord() {
    }

    /**
     * Sets path and name to empty strings, offsets to 0, retryCount and lastErrorCode to -1,
     * uploaded and deleted to FALSE and hidden to TRUE; the caller supplies the remaining
     * metadata.
     */
    public ImageUploadRecord(int id, Date createdDate, CameraImageType imageType, CameraVideoType videoType, int sizeBytes, SmartDeviceImageUploadStatus uploadStatus, int width, int height, int rating) {
        super(0);
        this.id = id;
        this.createdDate = createdDate;
        this.fileName = "";
        this.imageType = imageType;
        this.videoType = videoType;
        this.filePath = "";
        this.sizeBytes = sizeBytes;
        Boolean bool = Boolean.FALSE;
        this.uploaded = bool;
        this.retryCount = -1;
        this.lastErrorCode = -1;
        this.startOffset = 0L;
        this.endOffset = 0L;
        this.uploadStatus = uploadStatus;
        this.width = width;
        this.height = height;
        this.deleted = bool;
        this.hidden = Boolean.TRUE;
        this.rating = rating;
    }
}
