package com.belvelia.sage.backend.data.repositories.analyzer;

/**
 * Stored image analysis of the smart device's images.
 */
public interface ImageAnalyzerRepository {

    /**
     * Deletes the face and label analysis rows stored for one image.
     */
    void deleteAnalysis(long smartDeviceImageId);
}
