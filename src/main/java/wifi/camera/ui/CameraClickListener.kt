/*
 * Handles taps on camera list rows. Click types 0, 1 and 2 pass the tapped item to the adapter's
 * delegate, which starts pairing. Any other type opens a caution dialog that carries the camera's
 * guid attribute. Both paths check and set the shared MediaUtils.frameRateLoading flag first, so a
 * tap is ignored while it is set, and each launches a 400 ms SleepDispatchCoroutine on the main
 * dispatcher.
 */
package wifi.camera.ui

import android.view.View
import app.callback.MultiTypeAdapter
import app.component.TaggedDelegate
import app.data.CameraListItem
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CameraClickListener(
    private val adapter: MultiTypeAdapter,
    private val cameraInfo: CameraListItem,
    private val clickType: Int
) : View.OnClickListener {
    /**
     * The branch is fixed by the clickType given at construction, not by anything in the view.
     */
    override fun onClick(view: View) {
        when (clickType) {
            0, 1, 2 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    (adapter.source as TaggedDelegate).onCameraDetected(cameraInfo)
                }
            }
            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val delegate = adapter.source as TaggedDelegate
                    val bytes = cameraInfo.camera.attributes["guid"]
                    // A missing guid attribute falls back to an empty byte array, so the dialog
                    // receives a string and never null.
                    val guid = String(bytes ?: byteArrayOf(), Charsets.UTF_8)
                    // This cast throws ClassCastException if the delegate's target is not a
                    // WifiConnectFragment.
                    val owner = delegate.target as WifiConnectFragment
                    val message = owner.requireActivity().getString(R.string.camera_click_message_28f)
                    owner.showMessageDialog(message, 3, guid)
                }
            }
        }
    }
}

/** The detected-camera list's delegate (kind 13): a tapped camera starts pairing on the Wi-Fi connect screen. */
private fun TaggedDelegate.onCameraDetected(item: CameraListItem) {
    (target as WifiConnectFragment).viewModel.startPairing(item.camera)
}
