package app.imagelabel

import android.graphics.Bitmap
import app.backend.ImageAnalyzer
import com.google.mlkit.vision.face.Face
import java.util.concurrent.CountDownLatch
import result.Success

/**
 * Hands the faces found in the bitmap to the waiting face detection as a success.
 */
fun LabelImages(
    scope: FaceDetectorFactory,
    faces: List<Face>,
    bitmap: Bitmap,
    request: Pair<CountDownLatch, MutableList<MutableList<Face>>>
) {
    ImageAnalyzer.onFaceResult(request.first, request.second, Success(faces.toMutableList()))
}
