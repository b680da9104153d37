/*
 * Removes the stored analysis results for one device image by deleting its face detection rows and
 * its image label rows through DBFlow query builders.
 */
package com.belvelia.sage.backend.data.repositories.analyzer;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import app.backend.AnalyzedImageLabelRecord;
import app.backend.ImageRecordProperties;
import app.backend.AnalyzedFaceSnapshot;
import app.backend.FaceDetectionColumns;
import com.belvelia.sage.backend.data.repositories.analyzer.ImageAnalyzerRepository;
import app.backend.TagLogger;

public final class ImageAnalyzerRepositoryImpl implements ImageAnalyzerRepository {

    public static final TagLogger log = new TagLogger(ImageAnalyzerRepositoryImpl.class);

    public enum PersonSize {
        ClosedUp,
        BustUp,
        All,
        NON
    }

    public enum FacePosition {
        Center,
        NON
    }

    public ImageAnalyzerRepositoryImpl() {
    }

    /**
     * Runs two separate delete statements keyed on the same image id, face rows first and then
     * label rows; an id with no matching rows deletes nothing and raises no error here.
     */
    @Override
    public final void deleteAnalysis(long smartDeviceImageId) {
        SQLite.delete().from(AnalyzedFaceSnapshot.class)
                .where(FaceDetectionColumns.imageIdColumn.eq(smartDeviceImageId))
                .query();
        SQLite.delete().from(AnalyzedImageLabelRecord.class)
                .where(ImageRecordProperties.imageIdProperty.eq(smartDeviceImageId))
                .query();
    }
}
