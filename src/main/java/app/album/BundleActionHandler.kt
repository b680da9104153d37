/*
 * Handles fragment results for the album list screen, with kind choosing the response to the
 * result bundle. Kinds 0 to 2 read a checkbox value from the bundle and save it under a key in the
 * APP_KEY shared preferences. Kind 0 then runs the first-time animation, kind 1 passes through the
 * remote-mode gate, and kind 2 starts remote mode outright. Kind 3 settles state after a return
 * from the gallery, then either closes the recording menus or rebuilds the album list for a new
 * connection. Any other kind returns to the album list. Preference writes use apply, so they are
 * queued and the code after them does not wait for them.
 */
package app.album

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.camera.DialogRunnable
import com.belvelia.norvabex.presentation.top.TopViewModel.GalleryDisplayState
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import com.belvelia.norvabex.R

/**
 * Implemented as a function type so an instance can be passed wherever a (String, Bundle) callback
 * is expected. The key argument is not read by any kind.
 */
class BundleActionHandler(private val fragment: AlbumListFragment, private val kind: Int) :
    (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle): Unit {
        when (this.kind) {
            0 -> {
                // A missing check_display entry counts as false. The value is saved only when the
                // view model has an activity, but initialized is set and the animation runs either
                // way.
                val bool = bundle.getBoolean("check_display", false)
                val context = this.fragment.viewModel.activity
                if (context != null) {
                    val appContext = context.applicationContext
                    if (appContext != null) {
                        appContext.getSharedPreferences("APP_KEY", 0)
                            .edit()
                            .putBoolean(Key.IS_FIRST_ALBUMLIST.value, bool)
                            .apply()
                    }
                }
                this.fragment.viewModel.initialized = true
                this.fragment.startFirstTimeAnimation(LazyViewModelInitializer(this.fragment, 0))
                return Unit
            }
            1 -> {
                val caution = bundle.getBoolean("ac_caution_ischeck", false)
                // Unlike kind 0, this asserts that the activity is non-null, so a missing activity
                // throws before anything is saved or started.
                val appContext = this.fragment.viewModel.activity!!.applicationContext
                if (appContext != null) {
                    appContext.getSharedPreferences("APP_KEY", 0)
                        .edit()
                        .putBoolean(Key.IS_AUTO_CAPTURE_CAUTION.value, caution)
                        .apply()
                }
                // The same gate as the menu's remote item: when remote mode can start it starts at
                // once, otherwise the dialog saying it cannot is posted to the UI thread.
                if (this.fragment.viewModel.canStartRemoteMode()) {
                    this.fragment.startRemoteMode()
                } else {
                    val navigator = this.fragment.topRouter
                    navigator.activity.runOnUiThread(DialogRunnable(navigator, 1))
                }
                return Unit
            }
            2 -> {
                val tabInfo = bundle.getBoolean("ac_tab_info_ischeck", false)
                val appContext = this.fragment.viewModel.activity!!.applicationContext
                if (appContext != null) {
                    appContext.getSharedPreferences("APP_KEY", 0)
                        .edit()
                        .putBoolean(Key.IS_REMOTE_MODE_TAB_INFO.value, tabInfo)
                        .apply()
                }
                // Remote mode starts whatever value was stored.
                this.fragment.startRemoteMode()
                return Unit
            }
            3 -> {
                val viewModel = this.fragment.viewModel
                // A pending gallery return is consumed once. The flag is cleared, then the system
                // bars, display state, delete confirmation and pending list are reset before
                // either branch below.
                if (viewModel.returnFromGallery) {
                    viewModel.returnFromGallery = false
                    this.fragment.topRouter.showSystemBars()
                    viewModel.galleryDisplayState = GalleryDisplayState.ON_DISPLAYED
                    viewModel.deleteConfirmed = false
                    viewModel.clearPendingList()
                }
                // While recording, fragments are cleared and the overflow and auto-capture menus
                // are closed; recording stays on.
                if (viewModel.isRecording) {
                    this.fragment.topRouter.clearFragmentsExcept(true)
                    val overflow = this.fragment.overflowMenu
                    if (overflow != null) {
                        overflow.dismiss()
                    }
                    // Each step of the toolbar lookup is null-checked, so a missing toolbar, menu,
                    // item or submenu only skips the close.
                    val toolbar = this.fragment.requireActivity()
                        .findViewById<Toolbar>(R.id.toolbarLayout)
                    if (toolbar != null) {
                        val menu = toolbar.menu
                        if (menu != null) {
                            val item = menu.findItem(R.id.action_auto_capture)
                            if (item != null) {
                                val submenu = item.subMenu
                                if (submenu != null) {
                                    submenu.close()
                                }
                            }
                        }
                    }
                    return Unit
                } else {
                    // When not recording, the camera name is set, the upload flag cleared,
                    // fragments cleared, recording turned on and gallery loading turned off, all
                    // before the settings submenus close.
                    viewModel.currentCameraName = "albumList"
                    viewModel.setUploadInProgress(false)
                    this.fragment.topRouter.clearFragmentsExcept(true)
                    viewModel.isRecording = true
                    viewModel.galleryLoading = false
                    val toolbar = this.fragment.requireActivity()
                        .findViewById<Toolbar>(R.id.toolbarLayout)
                    if (toolbar != null) {
                        val menu = toolbar.menu
                        if (menu != null) {
                            val item = menu.findItem(R.id.action_settings)
                            if (item != null) {
                                val submenu = item.subMenu
                                if (submenu != null) {
                                    submenu.close()
                                }
                            }
                        }
                        val menu2 = toolbar.menu
                        if (menu2 != null) {
                            val item = menu2.findItem(R.id.action_settings_labels)
                            if (item != null) {
                                val submenu = item.subMenu
                                if (submenu != null) {
                                    submenu.close()
                                }
                            }
                        }
                    }
                    // The toolbar is set up only after the submenus are closed. A connect is then
                    // marked pending, the orientation lock is released, and onResume is called
                    // directly so the resume path runs with this new state.
                    this.fragment.setupToolbar()
                    viewModel.setConnectPending(true)
                    this.fragment.requireActivity()
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    this.fragment.onResume()
                    return Unit
                }
            }
            else -> {
                // Any kind above 3 returns to the album list with both flags true.
                this.fragment.returnToAlbumList(true, true)
                return Unit
            }
        }
    }
}
