/*
 * Applies values observed from CameraViewModel to the views of a WifiConnectFragment. The field
 * given at construction chooses which value an instance expects: 0 a WifiConnectState, 1 the
 * detected camera list, anything else the stored camera list. For connection states it switches
 * the connect image, the disconnect text, the wait dialog and the connecting animation. That
 * animation is kept in fragment.connectAnimation, so separate calls share it. For lists it swaps
 * the items of the matching adapter and toggles the section's visibility. The fragment registers
 * one instance per LiveData, each wrapped in FunctionDelegateObserver.
 */
package wifi.camera.ui

import android.graphics.drawable.AnimatedImageDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState

class CameraUiUpdater(
    private val fragment: WifiConnectFragment,
    private val field: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (field) {
            0 -> {
                // The cast accepts null, and a null state is handled before the enum switch so the
                // when below needs no null case.
                val state = p1 as WifiConnectState?
                if (state == null) {
                    fragment.connectAnimation?.stop()
                    fragment.connectAnimation = null
                    fragment.imageConnect.setImageResource(R.drawable.img_camera_connected)
                } else {
                    when (state) {
                        WifiConnectState.NON,
                        WifiConnectState.STOP -> {
                            // NON and STOP return to the idle look. Passing true to
                            // updateConnectionUi hides the camera id, the disconnect text and the
                            // image, and shows the not-connected text.
                            fragment.connectAnimation?.stop()
                            fragment.connectAnimation = null
                            fragment.imageConnect.setImageResource(R.drawable.img_camera_disconnected)
                            fragment.updateConnectionUi(null, true)
                        }
                        WifiConnectState.PAIRING_TO_CAMERA,
                        WifiConnectState.WAIT_CONNECT_TO_CAMERA,
                        WifiConnectState.CONNECT_TO_CAMERA -> {
                            // Only WAIT_CONNECT_TO_CAMERA disables the disconnect text. The other
                            // two connecting states leave it as they found it.
                            if (state == WifiConnectState.WAIT_CONNECT_TO_CAMERA) {
                                fragment.textDisconnect.isEnabled = false
                            }
                            // The connecting animation is already running
                            if (fragment.connectAnimation != null) {
                                return Unit
                            }
                            // The first call shows the connected-style views with no id. The
                            // second call below, made after the drawable is set, fills in the
                            // Bonjour service name, or null if no service is known yet.
                            fragment.updateConnectionUi(null, false)
                            val drawable = U4_2.d(
                                fragment.requireActivity().resources,
                                R.raw.camera_connecting_animated
                            )
                            fragment.imageConnect.setImageDrawable(drawable)
                            // Only an AnimatedImageDrawable is stored, looped forever and started.
                            // Any other drawable is shown static and connectAnimation stays null,
                            // so the next connecting state runs this whole setup again instead of
                            // returning early.
                            if (drawable is AnimatedImageDrawable) {
                                fragment.connectAnimation = drawable
                                fragment.connectAnimation?.repeatCount = AnimatedImageDrawable.REPEAT_INFINITE
                                fragment.connectAnimation?.start()
                            }
                            fragment.updateConnectionUi(
                                fragment.viewModel.bonjourService?.serviceName,
                                false
                            )
                        }
                        WifiConnectState.CONNECTED -> {
                            fragment.connectAnimation?.stop()
                            fragment.connectAnimation = null
                            // A fragment that is not attached has no activity, so the tag lookup
                            // is skipped and the wait dialog is left alone.
                            val fragmentActivity: FragmentActivity? = fragment.activity
                            val manager: FragmentManager? = fragmentActivity?.supportFragmentManager
                            val dialogFragment: Fragment? =
                                if (fragmentActivity != null && manager != null) {
                                    manager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog")
                                } else {
                                    null
                                }
                            // The wait dialog is hidden only when a fragment with that tag exists.
                            dialogFragment?.let {
                                fragment.router.hideWaitConnectDialog()
                            }
                            val textDisconnect = fragment.textDisconnect
                            textDisconnect.isEnabled = true
                            fragment.updateConnectionUi(
                                fragment.viewModel.bonjourService?.serviceName,
                                false
                            )
                            fragment.imageConnect.setImageResource(R.drawable.img_camera_connect_failed)
                        }
                        // ERROR hides the wait dialog without checking that it is shown, and
                        // re-enables disconnect.
                        WifiConnectState.ERROR -> {
                            fragment.connectAnimation?.stop()
                            fragment.connectAnimation = null
                            fragment.imageConnect.setImageResource(R.drawable.img_camera_disconnected)
                            fragment.updateConnectionUi(null, true)
                            fragment.router.hideWaitConnectDialog()
                            fragment.textDisconnect.isEnabled = true
                        }
                        // LIMITED only closes the wait dialog and re-enables disconnect. The
                        // image, the animation and the texts keep whatever the previous state set.
                        WifiConnectState.LIMITED -> {
                            fragment.router.hideWaitConnectDialog()
                            fragment.textDisconnect.isEnabled = true
                        }
                        else -> {}
                    }
                }
            }
            1 -> {
                val list = p1 as List<*>?
                if (list.isNullOrEmpty()) {
                    // A null or empty list hides the detected section and empties the adapter in
                    // place. The explanation appears only when no Bonjour service is known.
                    fragment.layoutDetectedCamera.visibility = View.GONE
                    fragment.detectedAdapter?.let { adapter ->
                        (adapter.items as ArrayList<*>).clear()
                        adapter.notifyDataSetChanged()
                    }
                    if (fragment.viewModel.bonjourService == null) {
                        fragment.textExplanation.visibility = View.VISIBLE
                    } else {
                        fragment.textExplanation.visibility = View.GONE
                    }
                    // With false, the connected layout stays visible only if a Bonjour service
                    // exists.
                    fragment.updateCameraInfo(false)
                } else {
                    fragment.layoutDetectedCamera.visibility = View.VISIBLE
                    fragment.detectedAdapter?.let { adapter ->
                        adapter.items = list.toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    fragment.textExplanation.visibility = View.GONE
                    fragment.updateCameraInfo(true)
                }
            }
            else -> {
                val list = p1 as List<*>?
                if (list.isNullOrEmpty()) {
                    // The stored list follows the same show-or-clear pattern but leaves the
                    // explanation and the camera info untouched.
                    fragment.layoutStoredCamera.visibility = View.GONE
                    fragment.storedAdapter?.let { adapter ->
                        (adapter.items as ArrayList<*>).clear()
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    fragment.layoutStoredCamera.visibility = View.VISIBLE
                    fragment.storedAdapter?.let { adapter ->
                        adapter.items = list.toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        return Unit
    }

}
