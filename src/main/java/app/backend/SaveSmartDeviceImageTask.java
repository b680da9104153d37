/*
 * Transaction step that builds a new smart-device image record and saves it using the caller's
 * transaction. It draws on the import parameters, the analyzer result and the values passed to the
 * constructor, and returns the saved record's row id. The capture date passes through
 * DateTruncator first, and the creation time is read from the clock at execution.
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

public final class SaveSmartDeviceImageTask implements ResultTransformer {
    public final ImageImportJob repository;
    public final SmartDeviceImageRecord2 params;
    public final Uri uri;
    public final String fileName;
    public final String deviceName;
    public final Boolean favorite;
    public final int rotation;
    public final int sortIndex;
    /**
     * Supplies width, height, orientation, rating and timestamp. It is dereferenced without a
     * check, so it must not be null.
     */
    public final ImageAnalyzeResult analyzeResult;

    public SaveSmartDeviceImageTask(ImageImportJob repository, SmartDeviceImageRecord2 params, Uri uri, String fileName, String deviceName, Boolean favorite, int rotation, ImageAnalyzeResult analyzeResult, int sortIndex) {
        this.repository = repository;
        this.params = params;
        this.uri = uri;
        this.fileName = fileName;
        this.deviceName = deviceName;
        this.favorite = favorite;
        this.rotation = rotation;
        this.sortIndex = sortIndex;
        this.analyzeResult = analyzeResult;
    }

    @Override
    public final Object execute(DbTransactionHolder transaction) {
        Date captureDateSeconds = DateTruncator.truncateToSeconds(this.params.captureDate);
        SmartDeviceImageRepository pairUriHelper = this.repository.pairUriHelper;
        SmartDeviceImageRecord2 params = this.params;
        SmartDeviceImageType type = params.type;
        SmartDeviceImageSize size = params.size;
        Uri uri = this.uri;
        // contentUri is converted with toString when the record is built, so it must be non-null;
        // uri, by contrast, is passed through as is.
        Uri contentUri = params.contentUri;
        Long mediaStoreId = params.mediaStoreId;
        String displayName = params.displayName;
        String fileName = this.fileName;
        Boolean favorite = this.favorite;
        int rotation = this.rotation;
        String deviceName = this.deviceName;
        Long imageWidth = analyzeResult.imageWidth;
        Long imageHeight = analyzeResult.imageHeight;
        ImageAnalyzeOrientType imageOrientation = analyzeResult.imageOrientation;
        Boolean hidden = this.params.hidden;
        Integer rating = analyzeResult.rating;
        Long timestamp = analyzeResult.timestamp;
        Integer sortIndex = this.sortIndex;
        // The creation time is read when execute runs, not when the task was built, so a queued
        // task records the time it actually runs.
        Date now = Calendar.getInstance().getTime();
        // The same NORMAL status fills both status arguments of the record.
        SmartDeviceImageUploadStatus status = SmartDeviceImageUploadStatus.NORMAL;
        // Argument order must match the record constructor exactly. The two empty strings and the
        // FALSE flag are fixed for every new record.
        SmartDeviceImageRecord record = new SmartDeviceImageRecord(type, size, uri, contentUri.toString(), now, captureDateSeconds, status, mediaStoreId, displayName, fileName, "",
                "", status, Boolean.FALSE, favorite, rotation, deviceName, imageWidth, imageHeight, imageOrientation, hidden, rating, timestamp, sortIndex);
        record.save(DbTransactionHolder.requireTransaction(transaction).database);
        // Returns the rowId read from the record after save.
        return record.rowId;
    }
}
