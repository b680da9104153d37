/*
 * Listens to fragment lifecycle events for one TopActivity and, through its view model, restores
 * the screen state. When a fragment detaches, it first hides the system bars again if an album is
 * selected. If only base fragments remain, it resets flags, checks USB and may start an album list
 * animation. Otherwise it removes the first-message overlays and dismisses dialogs for the gallery
 * or the pager. When albumList resumes with only base fragments, it runs the same flag reset. The
 * order of the early returns decides which of these steps run.
 */
package app.camera

import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.album.AlbumListFragment
import app.album.LanvoToFirstMessageFragment
import app.album.WifiFirstMessageFragment
import app.compat.WindowInsetsControllers as WindowInsetsHelper
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopViewModel

class TopFragmentCallbacks(private val activity: TopActivity) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDetached(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentDetached(fragmentManager, fragment)
        val viewmodel = activity.viewModel
        if (viewmodel.isAlbumSelected) {
            val window = viewmodel.activity.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    // Below API 30 the deprecated systemUiVisibility flags are used. From API 30
                    // the status and navigation bars are hidden through WindowInsetsController,
                    // and applyBehavior is then run on that controller.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        @Suppress("DEPRECATION")
                        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    } else {
                        decorView.windowInsetsController?.hide(
                            WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
                        )
                        val controller = decorView.windowInsetsController
                        if (controller != null) {
                            WindowInsetsHelper.applyBehavior(controller)
                        }
                    }
                }
            }
        }
        // A set usbAttached flag is used up by one detach, which then skips the reset and
        // animation. The next such detach proceeds normally.
        if (TopActivity.hasOnlyBaseFragments(activity)) {
            if (viewmodel.usbAttached) {
                viewmodel.usbAttached = false
                return
            }
            viewmodel.isFirstLaunch = false
            viewmodel.filterEnabled = true
            viewmodel.checkUsbDeviceState()
            val albumListFragment =
                activity.supportFragmentManager.findFragmentByTag("albumList") as AlbumListFragment?
            if (albumListFragment != null) {
                // Once initialized, an animation starts only if the detached fragment is not the
                // first-message fragment and the animation view is missing or not VISIBLE. The
                // first-time animation plays when shouldShowFirstAnimation is true, otherwise the
                // sync animation.
                if (viewmodel.initialized)  {
                    if (fragment.tag != "frame_io_first_massage_fragment") {
                        val animationView = albumListFragment.animationView
                        if (animationView == null || animationView.visibility != View.VISIBLE) {
                            if (albumListFragment.shouldShowFirstAnimation()) {
                                albumListFragment.startFirstTimeAnimation(LambdaAction(0,albumListFragment))
                            } else {
                                albumListFragment.startSyncAnimation()
                            }
                        }
                    }
                } else if ((viewmodel.movieShootingReady && fragment.tag == "confirm_dialog") ||
                    (!viewmodel.movieShootingReady && !activity.usbPermissionRequired) ||
                    fragment.tag == "frame_io_first_massage_fragment"
                ) {
                    return
                } else {
                    albumListFragment.startFirstTimeAnimation(LambdaAction(1,albumListFragment))
                }
            }
            // The overlay removal and dialog dismissal below run only while non-base fragments
            // remain.
            return
        }
        // The casts assume that these tags always belong to WifiFirstMessageFragment and
        // LanvoToFirstMessageFragment.
        if (fragment !is androidx.fragment.app.DialogFragment && fragment !is TopFragment) {
            val wifiFirstMessage =
                activity.supportFragmentManager.findFragmentByTag("wifi_first_message")
            wifiFirstMessage?.let {
                (it as WifiFirstMessageFragment).removeWifiFirstMessage()
            }
            val lanvoToFirstMessage =
                activity.supportFragmentManager.findFragmentByTag("frame_io_first_massage_fragment")
            lanvoToFirstMessage?.let {
                (it as LanvoToFirstMessageFragment).removeFirstMessage()
            }
        }
        // Gallery comes first; its return keeps the pager dialogs from also being dismissed.
        if (viewmodel.hasFragmentsWithTags(TopViewModel.DisplayedFragmentTagList.Gallery.tagList)) {
            viewmodel.dismissDialogFor("gallery", fragment.tag)
            return
        }
        if (viewmodel.hasFragmentsWithTags(TopViewModel.DisplayedFragmentTagList.Pager.tagList)) {
            viewmodel.dismissDialogFor("pager", fragment.tag)
        }
    }

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fragmentManager, fragment)
        // This repeats the flag reset from onFragmentDetached but leaves out the usbAttached check
        // and the animations.
        if (fragment.tag == "albumList" && TopActivity.hasOnlyBaseFragments(activity)) {
            val viewMdel = activity.viewModel
            viewMdel.isFirstLaunch = false
            viewMdel.filterEnabled = true
            viewMdel.checkUsbDeviceState()
        }
    }
}
