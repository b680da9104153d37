package app.camera

import android.graphics.Bitmap
import android.net.nsd.NsdServiceInfo
import app.imagelabel.FaceDetectorFactory
import app.imagelabel.LabelImages
import com.google.mlkit.vision.face.Face
import java.util.concurrent.CountDownLatch
import com.belvelia.norvabex.utils.BonjourPramType
import kotlinx.coroutines.launch

// True for services to leave out: a matching guid, one already listed, or one whose apps attribute is not "NSPP".
fun DeviceFilter(
    viewModel: CameraViewModel,
    guid: String?,
    checks: ArrayList<NsdServiceInfo?>
): (NsdServiceInfo) -> Boolean = { nsdServiceInfo ->
    guid == viewModel.readGuidAttribute(nsdServiceInfo) || checks.contains(nsdServiceInfo) || nsdServiceInfo.attributes[BonjourPramType.APPS
        .value]
        ?.let { String(it, Charsets.UTF_8) } != "NSPP"
}

/**
 * Each call of the returned function starts its own coroutine in scope and returns at once,
 * without waiting for labeling.
 */
fun LaunchImageLabeling(
    scope: FaceDetectorFactory,
    bitmap: Bitmap,
    request: Pair<CountDownLatch, MutableList<MutableList<Face>>>
): (List<Face>) -> Unit = { list ->
    scope.launch {
        // An empty list still launches a labeling coroutine with the same bitmap and request.
        LabelImages(scope, list, bitmap, request)
    }
}
