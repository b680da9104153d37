/*
 * Builds one smart-device image record and saves it inside a database transaction. The constructor
 * captures the image info, the file location, the names, the selection flag, the width, the
 * analysis result and a sequence number. execute combines these with the current time and a NORMAL
 * upload status into a SmartDeviceImageRecord. It then saves the record through the transaction's
 * database and returns the new row id.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.Calendar;
import java.util.Date;

public final class SmartDeviceImageSaveTask implements ResultTransformer {

    /**
     * Stored in the record as its index, boxed to Integer.
     */
    public final int sequence;
    public final ImageAnalyzeResult analyzeResult;
    public final int width;
    public final Boolean isSelected;
    public final String folderName;
    public final String imageName;
    public final Uri fileUri;
    public final SmartDeviceImageInfo2 imageInfo;
    public final ImageMetadataWriter dataSource;

    public SmartDeviceImageSaveTask(
            ImageMetadataWriter dataSource,
            SmartDeviceImageInfo2 imageInfo,
            Uri fileUri,
            String imageName,
            String folderName,
            Boolean isSelected,
            int width,
            ImageAnalyzeResult analyzeResult,
            int sequence) {
        this.dataSource = dataSource;
        this.imageInfo = imageInfo;
        this.fileUri = fileUri;
        this.imageName = imageName;
        this.folderName = folderName;
        this.isSelected = isSelected;
        this.width = width;
        this.analyzeResult = analyzeResult;
        this.sequence = sequence;
    }

    /**
     * Needs an active transaction, because requireTransaction supplies the database the record is
     * saved into. The result is the record's rowId, read after save and returned as an Object.
     */
    @Override
    public final Object execute(DbTransactionHolder transactionHolder) {
        Date capturedDate = DateTruncator.truncateToSeconds(this.imageInfo.dateTaken);
        SmartDeviceImageRepository repository = this.dataSource.iptcReader;
        SmartDeviceImageInfo2 imageInfo = this.imageInfo;
        SmartDeviceImageType imageType = imageInfo.imageType;
        SmartDeviceImageSize imageSize = imageInfo.imageSize;
        Uri fileUri = this.fileUri;
        // Stored in string form, so imageInfo.uri must not be null.
        Uri imageUri = imageInfo.uri;
        Long imageId = imageInfo.imageId;
        String fileName = imageInfo.fileName;
        String imageName = this.imageName;
        Boolean isSelected = this.isSelected;
        int width = this.width;
        String folderName = this.folderName;
        // Pixel dimensions come from the analysis result, while width comes from the constructor
        // argument, so the record stores both values.
        Long imageWidth = this.analyzeResult.imageWidth;
        Long imageHeight = this.analyzeResult.imageHeight;
        ImageAnalyzeResult analyzeResult = this.analyzeResult;
        ImageAnalyzeOrientType imageOrientType = analyzeResult.imageOrientation;
        Boolean isProtect = analyzeResult.protect;
        Integer rating = this.analyzeResult.rating;
        Long timestamp = this.analyzeResult.timestamp;
        Integer index = this.sequence;
        // The added date is the moment execute runs, not the moment the task was built.
        Calendar calendar = Calendar.getInstance();
        Date addedDate = calendar.getTime();
        // The same NORMAL status fills two positions in the record.
        SmartDeviceImageUploadStatus uploadStatus = SmartDeviceImageUploadStatus.NORMAL;
        // The argument order must match the record constructor. The two empty strings and the
        // false flag are fixed values that every saved image gets.
        SmartDeviceImageRecord record = new SmartDeviceImageRecord(
                imageType,
                imageSize,
                fileUri,
                imageUri.toString(),
                addedDate,
                capturedDate,
                uploadStatus,
                imageId,
                fileName,
                imageName,
                "",
                "",
                uploadStatus,
                Boolean.valueOf(false),
                isSelected,
                width,
                folderName,
                imageWidth,
                imageHeight,
                imageOrientType,
                isProtect,
                rating,
                timestamp,
                index);
        record.save(DbTransactionHolder.requireTransaction(transactionHolder).database);
        return record.rowId;
    }
}
