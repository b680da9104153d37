package app.camera

import android.graphics.Bitmap
import android.net.nsd.NsdServiceInfo
import app.imagelabel.ImageLabelScope
import app.imagelabel.LabelImages
import app.request.RequestPair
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
private fun LaunchImageLabeling(
    scope: ImageLabelScope,
    bitmap: Bitmap,
    request: RequestPair
): (List<Any?>) -> Unit = { list ->
    scope.launch {
        // An empty list still launches a labeling coroutine with the same bitmap and request.
        LabelImages(scope, list, bitmap, request)
    }
}
