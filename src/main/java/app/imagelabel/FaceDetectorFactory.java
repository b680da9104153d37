package app.imagelabel;

import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The face detector the image analysis runs: accurate mode, with classification and tracking.
 */
public final class FaceDetectorFactory implements CoroutineScope {
    public final FaceDetector detector;

    public FaceDetectorFactory() {
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .enableTracking()
                .build();
        this.detector = FaceDetection.getClient(options);
    }

    /** The scope the faces found are handed on in, off the detector's thread. */
    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getDefault();
    }
}
