/*
 * A row model extending RowIdModel for one smart-device image. It holds the image's type, size,
 * URI, file details, timestamps, upload state, remote identifiers and analysis results.
 * ImageDateUpdateAction loads one of these by id and saves a new analyzedDate. The no-argument
 * constructor leaves every field at its default, and the full constructor fills most fields from
 * its arguments.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.Date;

public final class SmartDeviceImageRecord extends RowIdModel {
    public SmartDeviceImageType imageType;
    public Date updatedDate;
    public Date analyzedDate;
    public SmartDeviceImageUploadStatus uploadStatus;
    public Long cameraId;
    public String title;
    public String description;
    public String remoteId;
    public String remoteUrl;
    public int rotation;
    public Long width;
    public int errorCode;
    public SmartDeviceImageSize imageSize;
    public Date createdDate;
    public Date uploadedDate;
    public SmartDeviceImageUploadStatus retryUploadStatus;
    public String checksum;
    public Long height;
    public Integer sequenceNumber;
    public String fileName;
    public Long fileSize;
    public boolean isFavorite;
    public boolean isHidden;
    public Uri uri;
    public ImageAnalyzeOrientType orientation;
    public Boolean isProcessed;
    public Long durationMs;

    /**
     * Leaves reference fields null, rotation and errorCode at 0, and isFavorite and isHidden
     * false.
     */
    public SmartDeviceImageRecord() {
    }

    public SmartDeviceImageRecord(SmartDeviceImageType imageType, SmartDeviceImageSize imageSize, Uri uri, String fileName, Date createdDate, Date updatedDate, SmartDeviceImageUploadStatus uploadStatus, Long cameraId, String title, String description, String remoteId, String remoteUrl, SmartDeviceImageUploadStatus retryUploadStatus, Boolean isFavorite, Boolean isHidden, int rotation, String checksum, Long width, Long height, ImageAnalyzeOrientType orientation, Boolean isProcessed, Integer sequenceNumber, Long durationMs, Integer errorCode) {
        // Hands RowIdModel a row id of 0 for every record built this way.
        super(0);
        this.imageType = imageType;
        this.imageSize = imageSize;
        this.uri = uri;
        this.fileName = fileName;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
        // analyzedDate and uploadedDate always start null and fileSize starts at 0, whatever the
        // caller passes. They are filled in later; ImageDateUpdateAction, for example, sets
        // analyzedDate.
        this.analyzedDate = null;
        this.uploadStatus = uploadStatus;
        this.cameraId = cameraId;
        this.title = title;
        this.description = description;
        this.remoteId = remoteId;
        this.remoteUrl = remoteUrl;
        this.uploadedDate = null;
        this.fileSize = 0L;
        this.retryUploadStatus = retryUploadStatus;
        // Unboxing isFavorite and isHidden into boolean fields throws NullPointerException if
        // either is null, while isProcessed stays a Boolean and may be null.
        this.isFavorite = isFavorite;
        this.isHidden = isHidden;
        this.rotation = rotation;
        this.checksum = checksum;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.isProcessed = isProcessed;
        this.sequenceNumber = sequenceNumber;
        this.durationMs = durationMs;
        // errorCode is unboxed the same way, so a null Integer throws here. width, height,
        // sequenceNumber and durationMs stay boxed and accept null.
        this.errorCode = errorCode;
    }
}
