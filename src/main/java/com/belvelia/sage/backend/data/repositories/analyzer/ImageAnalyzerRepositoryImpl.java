package com.belvelia.sage.backend.data.repositories.analyzer;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import data.ImageAnalysisDetailModel;
import data.ImageAnalysisDetailModel_Table;
import data.ImageAnalysisModel;
import data.ImageAnalysisModel_Table;
import data.ImageAnalyzerRepository;
import data.Logger;

public final class ImageAnalyzerRepositoryImpl implements ImageAnalyzerRepository {

    public static final Logger log = new Logger(ImageAnalyzerRepositoryImpl.class);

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

    @Override
    public final void deleteAnalysis(long smartDeviceImageId) {
        // Clears both the analysis rows and their detail rows for the image. An id with no rows
        // leaves both tables unchanged.
        SQLite.delete().from(ImageAnalysisModel.class)
                .where(ImageAnalysisModel_Table.imageId.eq(smartDeviceImageId))
                .query();
        SQLite.delete().from(ImageAnalysisDetailModel.class)
                .where(ImageAnalysisDetailModel_Table.imageId.eq(smartDeviceImageId))
                .query();
    }
}
