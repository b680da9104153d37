/*
 * Moves one AppCompatActivity between screens by adding, removing, hiding and showing fragments in
 * its supportFragmentManager under fixed string tags, and by setting the shared toolbar's title,
 * navigation icon, click listener and touch overlays to match the screen on top. A tag string is
 * the only link between a show method and the hide method that undoes it, so both sides must spell
 * it the same. Full screens go into R.id.container, the status strip into R.id.container_status,
 * the tag bar into R.id.container_tag_bar and the lock screen into R.id.lock_container. Dialogs
 * are either dismissed by tag or built by runnables handed to runOnUiThread. Toolbar, overlays and
 * requested orientation are shared by many methods, so the last call in a sequence decides what
 * the user sees.
 */
package app.camera

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.album.AlbumListFragment
import app.autocapture.CameraSettingFragment
import app.autocapture.WhiteBalanceFragment
import app.autocapture.PhotographTimeFragment
import app.callback.DialogClickListener
import app.camera.menu.TopClickListener as ToolbarClickListener
import app.compat.WindowInsetsControllers
import app.dialog.NumberPickerDialogFragment
import app.dialog.DismissibleDialogFragment
import app.dialog.SimpleDialogFragment
import app.eula.EulaFragment
import app.solribex.ConnectionFragment
import app.solribex.LanvoToSettingsFragment
import app.solribex.AnimatedImageFragment
import app.guide.FinishFragment
import app.guide.FirstRunFragment
import app.guide.GuideFragment
import app.guide.PlanFragment
import app.iptc2.IptcSettingFragment
import app.onboarding.FirstStepFragment
import app.onboarding.RouterFragment
import app.onboarding.SecondStepFragment
import app.onboarding.TermsFragment
import app.onboarding.ThirdStepFragment
import app.settings.SettingsFragment
import subscription.SubscriptionFragment as FinishPlanFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.dialog.TextInputDialog
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetActivity
import com.belvelia.norvabex.presentation.top.SplashActivity
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopRouting
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.tutorial.LicenceAgreeFragment
import com.belvelia.norvabex.utils.BuildConfigUtils

/**
 * Holds no screen state of its own: every lookup goes back to the activity's fragment manager and
 * views, so two navigators for the same activity see the same screens. Methods that touch the
 * toolbar or overlay views have to run on the UI thread, as Android views require.
 */
class FragmentNavigator(@JvmField val activity: AppCompatActivity) {

    /**
     * Must be assigned before it is first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Removes LanvoToPageFragment with anim_hide_setting as its exit animation, and returns
     * without a transaction when the tag is absent. commit() only queues the transaction on the
     * main thread, so a findFragmentByTag made right after this call can still find the fragment.
     */
    fun hideLanvoToFragment() {
        val lanvoToPage = activity.supportFragmentManager.findFragmentByTag("LanvoToPageFragment") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
            remove(lanvoToPage)
        }.commit()
    }

    /**
     * Closes the pairing page that showLanvoToPairingPage added under the same tag, sliding it out
     * with anim_hide_menu. The toolbar and the LanvoToStatusFragment that the page set up are left
     * as they are.
     */
    fun hideLanvoToPairing() {
        val setting = activity.supportFragmentManager.findFragmentByTag("LanvoToPairingFragment") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
            remove(setting)
        }.commit()
    }

    /**
     * Counterpart of showLanvoToSetting: removes its fragment by the same tag with anim_hide_menu;
     * toolbar and status animation are untouched.
     */
    fun hideLanvoToSetting() {
        val setting = activity.supportFragmentManager.findFragmentByTag("LanvoToSettingFragment") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
            remove(setting)
        }.commit()
    }

    /**
     * Removes the status animation that showLanvoToStatus placed in container_status, with no
     * custom animation, so it goes at once. Once this removal has run, showLanvoToStatus finds the
     * tag empty and adds a fresh one.
     */
    fun hideLanvoToStatus() {
        val lanvoToStatus = activity.supportFragmentManager.findFragmentByTag("LanvoToStatusFragment") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            remove(lanvoToStatus)
        }.commit()
    }

    /**
     * Unlike the early-return hide methods, the toolbar below is reset whether or not the transfer
     * screen was found, so calling this with nothing shown still puts back the transfer title and
     * close icon.
     */
    fun hideTransferSituationPage() {
        val situationFragment =
            activity.supportFragmentManager.findFragmentByTag("LanvoToTransferSituationFragment")
        if (situationFragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(situationFragment)
            }.commit()
        }
        val toolbarTop: Toolbar = activity.findViewById(R.id.tool_bar)
        toolbarTop.title = activity.getString(R.string.fragment_navigator_title_30b)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        // setNavigationOnClickListener replaces the previous listener, so only this ClickHandler
        // answers the navigation button until another method sets one.
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 4))
    }

    /**
     * Removes the fragment tagged ftp_upload with anim_hide_menu; with no such fragment nothing
     * happens.
     */
    fun hideFtpUpload() {
        val ftpUpload = activity.supportFragmentManager.findFragmentByTag("ftp_upload") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
            remove(ftpUpload)
        }.commit()
    }

    /**
     * Removes the fragment tagged gallery with anim_hide_setting and leaves the toolbar as it is.
     */
    fun hideGallery() {
        val galleryFragment =
            activity.supportFragmentManager.findFragmentByTag("gallery") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
            remove(galleryFragment)
        }.commit()
    }

    /**
     * Removes the LicenceAgreeFragment that navigateToDisplay adds for AGREEMENT; the ON_BOARDING
     * and NICS_PRIVACY_POLICY_1 steps call it.
     */
    fun hideLicenceAgreement() {
        val licence = activity.supportFragmentManager.findFragmentByTag("licence_agreement") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_page, com.belvelia.norvabex.R.anim.anim_hide_page)
            remove(licence)
        }.commit()
    }

    /**
     * Undoes showLockScreen: brings back the status and navigation bars, removes the lock fragment
     * and lets the system choose the orientation again.
     */
    fun showSystemBars() {
        val window = activity.window
        if (window != null) {
            val decorView = window.decorView
            if (decorView != null) {
                // Before API 30 only the deprecated systemUiVisibility flags exist;
                // SYSTEM_UI_FLAG_VISIBLE is no flag at all, so it clears the fullscreen,
                // hide-navigation and immersive flags that showLockScreen set.
                if (Build.VERSION.SDK_INT < 30) {
                    @Suppress("DEPRECATION")
                    run { decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE }
                } else {
                    val controller = decorView.windowInsetsController
                    controller?.show(
                        WindowInsets.Type.navigationBars()
                                or WindowInsets.Type.statusBars()
                    )
                    // The bar behaviour is set through WindowInsetsControllers.applyBehavior, the
                    // same call showLockScreen makes after hiding the bars.
                    val behaviorController = decorView.windowInsetsController
                    if (behaviorController != null) {
                        WindowInsetsControllers.applyBehavior(behaviorController)
                    }
                }
            }
        }

        // With no lock fragment the method returns here, so the bars are shown but the requested
        // orientation is not reset.
        val lock = activity.supportFragmentManager.findFragmentByTag("lock") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
            remove(lock)
        }.commit()
        // SCREEN_ORIENTATION_UNSPECIFIED lets the system pick the orientation again after the lock
        // screen.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Removes the live-view fragment when present, and switches the toolbar touch overlay off in
     * every case.
     */
    fun hideLvFragment() {
        val fragment = activity.supportFragmentManager.findFragmentByTag("LvFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
        setOverlayVisible(false)
    }

    /**
     * Closes the motion setting screen and sets the toolbar back for the auto-capture screen:
     * title formatted with title, dark back icon, ToolbarClickListener(0), touch overlay on and a
     * new status fragment. hidePhotographTimeSetting, hideSubjectDetection, hideAreaSetting and
     * hideDistanceSelect do the same for their own tags.
     */
    fun hideMotionSetting(title: String?) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("MotionSettingFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(fragment)
            }.commit()
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = activity.getString(R.string.fragment_navigator_title_2ff, title)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_dark)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(0))
        // The overlay is turned on and showStatus adds a status fragment without checking for one,
        // so a caller that had not removed the old status strip first would end up with two
        // fragments under the tag status.
        setOverlayVisible(true)
        showStatus()
    }

    /**
     * Generic removal with anim_hide_page for any tag; navigateToDisplay uses it to drop the
     * previous privacy-policy step after adding the next.
     */
    fun hideFragmentByTag(hideTag: String?) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(hideTag)
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_page, com.belvelia.norvabex.R.anim.anim_hide_page)
                remove(fragment)
            }.commit()
        }
    }

    fun hidePager() {
        // With no pager fragment the method returns here and the subtitle is not cleared.
        val pager = activity.supportFragmentManager.findFragmentByTag("pager") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
            remove(pager)
        }.commit()
        // The photo's file name, the pager's subtitle, goes with it (as hideGallerySelect clears it).
        setSubtitleText("")
    }

    /**
     * Same steps as hideMotionSetting, for the photograph-time setting screen.
     */
    fun hidePhotographTimeSetting(title: String?) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("PhotographTimeSettingFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(fragment)
            }.commit()
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = activity.getString(R.string.fragment_navigator_title_2ff, title)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_dark)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(0))
        setOverlayVisible(true)
        showStatus()
    }

    /**
     * Removes the status fragment outright rather than hiding it, so a later showStatus builds a
     * new PreviewFragment. Screens that take over the container, such as the app menu,
     * subscription and IPTC editor, call this before they appear.
     */
    fun detachStatusFragment() {
        val fragment = activity.supportFragmentManager.findFragmentByTag("status") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            remove(fragment)
        }.commit()
    }

    /**
     * Same steps as hideMotionSetting, for the subject-detection screen.
     */
    fun hideSubjectDetection(title: String?) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("SubjectDetectionFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(fragment)
            }.commit()
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = activity.getString(R.string.fragment_navigator_title_2ff, title)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_dark)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(0))
        setOverlayVisible(true)
        showStatus()
    }

    /**
     * The title is reset only when a subscription screen was actually removed; the portrait lock
     * that showSubscription requested is not changed here.
     */
    fun hideSubscription() {
        val subscription = activity.supportFragmentManager.findFragmentByTag("subscription")
        if (subscription != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
                remove(subscription)
            }.commit()

            activity.supportActionBar?.setTitle(activity.getString(R.string.fragment_navigator_title_0f0))
        }
    }

    /**
     * Removes the tag bar and then tears down the auto-capture flow: the topmost auto-capture
     * screen found below is closed, the flow's dialogs are dismissed or handed to DialogRunnable
     * steps, and the toolbar touch overlay ends switched off.
     */
    fun showAutoCaptureTagBarIfNeeded(cameraName: String?) {
        val menu = activity.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")
        if (menu != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                remove(menu)
            }.commit()
        }

        // Only the first matching branch runs, checked in this order. Example: with an
        // AutoCaptureFragment3 under LvFragment and a WhiteBalanceFragment under
        // ColorTemperatureFragment, only hideLvFragment is called and the colour temperature
        // screen stays. An is check on a missing tag is false, so an absent screen just falls
        // through to the next test.
        if (activity.supportFragmentManager.findFragmentByTag("LvFragment") is AutoCaptureFragment3) {
            hideLvFragment()
        } else if (activity.supportFragmentManager.findFragmentByTag("ColorTemperatureFragment") is WhiteBalanceFragment) {
            hideColorTemperature(cameraName)
            hideCameraSetting()
        } else if (activity.supportFragmentManager.findFragmentByTag("CameraSettingFragment") is CameraSettingFragment) {
            hideCameraSetting()
        } else if (activity.supportFragmentManager.findFragmentByTag("AcFragment") is AutoCaptureFragment) {
            // hideAutoCapture closes an open auto-capture sub-setting first, then the AcFragment
            // itself.
            hideAutoCapture(cameraName)
        }

        hideConfirmDialog()

        // A fragment under this tag has to be a NumberPickerDialogFragment; anything else makes
        // the cast throw ClassCastException.
        val dialogFragment =
            activity.supportFragmentManager.findFragmentByTag("AutoCaptureCameraSettingDialog")
        if (dialogFragment != null) {
            (dialogFragment as NumberPickerDialogFragment).dismiss()
        }

        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so off the UI thread these numbered DialogRunnable steps can run after the
        // direct dismissals around them.
        activity.runOnUiThread(DialogRunnable(this, 7))
        dismissProgress()
        activity.runOnUiThread(DialogRunnable(this, 9))

        // Same cast rule: a fragment under exceed_pict_count_dialog must be a DialogFragment.
        val exceedPictCountDialog =
            activity.supportFragmentManager.findFragmentByTag("exceed_pict_count_dialog")
        if (exceedPictCountDialog != null) {
            (exceedPictCountDialog as DialogFragment).dismiss()
        }

        activity.runOnUiThread(DialogRunnable(this, 6))

        activity.runOnUiThread(DialogRunnable(this, 5))

        activity.runOnUiThread(DialogRunnable(this, 2))

        val cancelRemoteShootingDialog =
            activity.supportFragmentManager.findFragmentByTag("confirm_dialog_cancel_remote_shooting")
        if (cancelRemoteShootingDialog != null) {
            (cancelRemoteShootingDialog as DialogFragment).dismiss()
        }

        // Whatever the branches above set, the touch overlay ends switched off.
        setOverlayVisible(false)
    }

    fun hideWaitConnectDialog() {
        // Does nothing when no dialog is registered under this tag. Whatever is there must be a
        // SimpleDialogFragment.
        if (activity.supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog")
            != null
        ) {
            val dialogFragment =
                activity.supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog")
            if (dialogFragment != null) {
                (dialogFragment as SimpleDialogFragment).dismiss()
            }
        }
    }

    /**
     * The splash screen's routing, run by SplashActivity on every resume: after the splash delay it
     * shows the billing abolition notice until it has been accepted, then opens TopActivity
     * (checkSplashStartup).
     */
    suspend fun checkNextScreen(checkLocationPermission: Boolean, checkBillingState: Boolean) {
        // The cast means this only works when the navigator was built for a SplashActivity; with
        // any other activity it throws ClassCastException.
        checkSplashStartup(activity as SplashActivity)
    }

    /**
     * Starts the splash activity in a new task and then kills this process, so nothing the caller
     * does after this call runs.
     */
    fun restartApp() {
        FragmentNavigator::class.simpleName

        // Restart from the splash screen, then kill the current process.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.setClassName(
            activity.applicationContext.packageName,
            SplashActivity::class.java.name
        )
        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context
        // rather than an activity; CLEAR_TOP closes activities that sit above an existing
        // SplashActivity in the task.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.applicationContext.applicationContext.startActivity(intent)
        activity.finish()
        // overridePendingTransition(0, 0) suppresses the transition after finish(); it is
        // deprecated from API 34, so it is only called below that level.
        if (Build.VERSION.SDK_INT < 34) {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(0, 0)
        }
        // The process ends here, so any in-memory state of this one is dropped and the splash
        // activity comes up in a new process.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun showSettingToolbar() {
        activity.supportActionBar?.setTitle(activity.getString(R.string.fragment_navigator_title_0f0))
        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 1))
    }

    /**
     * Controls tool_bar_touch_overlay, a view separate from the tool_bar_overlay that
     * applyNavigationIcon and showUseAgreement change. GONE also takes it out of layout, and
     * clickable and focusable follow the same flag, so the overlay only takes touches and focus
     * while shown.
     */
    fun setOverlayVisible(enable: Boolean) {
        val overlay: View = activity.findViewById(R.id.tool_bar_touch_overlay)
        overlay.setVisibility(if (enable) View.VISIBLE else View.GONE)
        overlay.setClickable(enable)
        overlay.isFocusable = enable
    }

    /**
     * Maps a TopRouting.NavigationIconId ordinal to an icon and handler. CLOSE and BACK make
     * tool_bar_overlay ignore clicks and focus; any other value, such as NON, gives the dark back
     * icon with ToolbarClickListener(0) and a clickable overlay. Example: navigateToDisplay passes
     * NON.ordinal for APP_GUIDE_1 and BACK.ordinal for APP_GUIDE_2.
     */
    fun applyNavigationIcon(iconIndex: Int) {
        if (iconIndex == TopRouting.NavigationIconId.CLOSE.ordinal) {
            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
            toolbar.setNavigationIcon(R.drawable.ic_nav_close)
            toolbar.setNavigationOnClickListener(ClickHandler(this, 19))
            val overlay: View = activity.findViewById(R.id.tool_bar_overlay)
            overlay.setClickable(false)
            overlay.isFocusable = false
        } else if (iconIndex == TopRouting.NavigationIconId.BACK.ordinal) {
            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
            toolbar.setNavigationIcon(R.drawable.ic_nav_back)
            toolbar.setNavigationOnClickListener(ClickHandler(this, 20))
            val overlay: View = activity.findViewById(R.id.tool_bar_overlay)
            overlay.setClickable(false)
            overlay.isFocusable = false
        } else {
            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
            toolbar.setNavigationIcon(R.drawable.ic_nav_back_dark)
            toolbar.setNavigationOnClickListener(ToolbarClickListener(0))
            val overlay: View = activity.findViewById(R.id.tool_bar_overlay)
            overlay.setClickable(true)
            overlay.isFocusable = true
        }
    }

    /**
     * Reuses the album list when one exists: pendingRefresh is set and onResume is called
     * directly, outside the normal lifecycle, so the resume work runs again on the same instance.
     * Otherwise a new AlbumListFragment is added.
     */
    fun showAlbumList() {
        val fragment = activity.supportFragmentManager.findFragmentByTag("albumList")
        if (fragment != null) {
            if (fragment is AlbumListFragment) {
                // pendingRefresh is only set when the tagged fragment really is an
                // AlbumListFragment; the onResume call below happens for any fragment under the
                // tag.
                fragment.pendingRefresh = true
            }
            fragment.onResume()
        } else {
            // commitAllowingStateLoss lets this run even after the activity saved its state, at
            // the cost of the add being lost if that saved state is later restored.
            activity.supportFragmentManager.beginTransaction().apply {
                add(R.id.container, AlbumListFragment(), "albumList")
            }.commitAllowingStateLoss()
        }

        val flavor = BuildConfigUtils.BuildFlavor.WW
    }

    /**
     * Opens AlbumSettingActivity through the caller's launcher, so the result goes to whatever
     * callback that launcher was registered with. The six values travel as intent extras under the
     * keys below, which the settings activity has to read by the same names.
     */
    fun launchAlbumSetting(
        primaryKey: String,
        needsCancel: Boolean,
        fileSize: Boolean,
        fileSizeValue: Int,
        imageSize: Boolean,
        imageSizeValue: Int,
        registerForActivityResult: androidx.activity.result.ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(activity, AlbumSettingActivity::class.java).apply {
            putExtra("PrimaryKey", primaryKey)
            putExtra("NeedsCancel", needsCancel)
            putExtra("fileSize", fileSize)
            putExtra("fileSizeValue", fileSizeValue)
            putExtra("imageSize", imageSize)
            putExtra("imageSizeValue", imageSizeValue)
        }
        registerForActivityResult.launch(intent)

        // The fade is applied right after the launch, and only below API 34, where
        // overridePendingTransition is not deprecated.
        if (Build.VERSION.SDK_INT < 34) {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(com.belvelia.norvabex.R.anim.anim_activity_fade, com.belvelia.norvabex.R.anim.anim_activity_fade)
        }
    }

    /**
     * Adds the first guide page once; a later call finds the tag and does nothing.
     * navigateToDisplay calls it for APP_GUIDE_1.
     */
    fun showAppGuide1() {
        if (activity.supportFragmentManager.findFragmentByTag("app_guide_1") == null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_editor, com.belvelia.norvabex.R.anim.anim_show_editor)
                add(R.id.container, GuideFragment(), "app_guide_1")
            }.commit()
        }
    }

    /**
     * Dismisses the dialog under import_camera_setting_result_dialog, which must be a
     * DialogFragment for the cast to pass.
     */
    fun hideLanvoToPairingDialog() {
        val dialog = activity.supportFragmentManager.findFragmentByTag("import_camera_setting_result_dialog")
                ?: return
        (dialog as DialogFragment).dismiss()
    }

    /**
     * Opens SettingsFragment as app_menu, drops the status strip, puts the close icon and title on
     * the toolbar and requests portrait; hideAppMenu removes the fragment and resets title and
     * orientation.
     */
    fun showAppMenu() {
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
            add(R.id.container, SettingsFragment(), "app_menu")
        }.commitAllowingStateLoss()

        detachStatusFragment()

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 6))
        activity.supportActionBar?.setTitle(activity.getString(R.string.fragment_navigator_title_0f0))
        // Portrait stays requested until hideAppMenu sets SCREEN_ORIENTATION_UNSPECIFIED again.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Dismisses confirm_dialog, the tag showConfirmDialogWithListener uses; a fragment of another
     * type under that tag makes the cast throw.
     */
    fun hideConfirmDialog() {
        val dialog = activity.supportFragmentManager.findFragmentByTag("confirm_dialog")
                ?: return
        (dialog as DialogFragment).dismiss()
    }

    /**
     * Shows EulaFragment under app_setting, with the close icon, ClickHandler(this, 0) and the
     * title fragment_navigator_title_0f5.
     */
    fun showAppSetting() {
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
            add(R.id.container, EulaFragment(), "app_setting")
        }.commitAllowingStateLoss()

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 0))

        activity.supportActionBar?.setTitle(activity.getString(R.string.fragment_navigator_title_0f5))
    }

    /**
     * Dismisses the file import confirmation; showConfirmDialog calls it first so that one is gone
     * before the new confirm dialog is posted.
     */
    fun dismissImportFileDialog() {
        val dialog =
            activity.supportFragmentManager.findFragmentByTag("confirm_dialog_import_file")
                ?: return
        (dialog as DialogFragment).dismiss()
    }

    /** Closes the result dialog of a camera-settings import, when one is shown. */
    fun dismissImportResultDialog() {
        val dialog =
            activity.supportFragmentManager.findFragmentByTag("import_camera_setting_result_dialog")
                ?: return
        (dialog as DialogFragment).dismiss()
    }

    /** Back to the top screen: every screen put on the back stack is popped. */
    fun clearBackStack() {
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** The screen goes back as the back key does (the activity's back handling). */
    fun navigateBack() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    /** Pops the last screen put on the back stack (a screen added without one stays). */
    fun popScreen() {
        activity.supportFragmentManager.popBackStack()
    }

    /**
     * The options menu of the shown screen is built again, so its items follow a state that
     * changed (the album list calls it when auto capture starts).
     */
    fun refresh() {
        activity.invalidateOptionsMenu()
    }

    /**
     * Closes a pending import-file confirmation, then builds a ConfirmDialogTask from the texts,
     * listeners and cancellable flag and hands it to runOnUiThread; the dialog itself is created
     * when the task runs.
     */
    fun showConfirmDialog(
        title: String?,
        message: String?,
        cancellable: Boolean,
        positiveText: String?,
        negativeText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        dismissImportFileDialog()
        // Argument order differs from this method's parameters: cancellable comes after both
        // listeners, and the navigator is passed last.
        val confirmDialogTask = ConfirmDialogTask(
            title,
            message,
            positiveText,
            negativeText,
            positiveListener,
            negativeListener,
            cancellable,
            this
        )
        activity.runOnUiThread(confirmDialogTask)
    }

    /**
     * Dismisses progress_dialog when present and, when hideRetryMessage is true, also calls
     * dismissRetryProgress, whether or not a progress dialog was found.
     */
    fun dismissProgressDialog(hideRetryMessage: Boolean) {
        val progressDialog =
            activity.supportFragmentManager.findFragmentByTag("progress_dialog")
        if (progressDialog != null) {
            (progressDialog as DialogFragment).dismiss()
        }
        if (hideRetryMessage) {
            dismissRetryProgress()
        }
    }

    /**
     * Adds ConnectionFragment as LanvoToPairingFragment, sets the transfer title, close icon and
     * ClickHandler(this, 25), then swaps the status strip for the LanvoToStatusFragment animation.
     */
    fun showLanvoToPairingPage() {
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
            add(R.id.container, ConnectionFragment(), "LanvoToPairingFragment")
        }.commit()

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.title = activity.getString(R.string.fragment_navigator_title_30b)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 25))

        // Both transactions are queued and run in this order: status leaves container_status, then
        // the transfer status animation is added there in its place.
        detachStatusFragment()
        showLanvoToStatus()
    }

    /**
     * Dismisses progress_dialog without touching the retry dialog, unlike
     * dismissProgressDialog(true).
     */
    fun dismissProgress() {
        val progressDialog =
            activity.supportFragmentManager.findFragmentByTag("progress_dialog") ?: return
        (progressDialog as DialogFragment).dismiss()
    }

    /**
     * fromPairing reaches LanvoToSettingsFragment as the is_show_via_pairing argument; fragment
     * arguments are kept when the system recreates the fragment.
     */
    fun showLanvoToSetting(fromPairing: Boolean) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
        val fragment = LanvoToSettingsFragment()
        val arguments = Bundle()
        arguments.putBoolean("is_show_via_pairing", fromPairing)
        fragment.arguments = arguments
        transaction.add(R.id.container, fragment, "LanvoToSettingFragment")
        transaction.commit()

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.title = activity.getString(R.string.fragment_navigator_title_30b)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 11))

        detachStatusFragment()
        showLanvoToStatus()
    }

    /**
     * Dismisses start_remote_mode_progress_dialog when present; it must be a DialogFragment.
     */
    fun dismissRemoteShootingProgress() {
        val remoteProgress = activity.supportFragmentManager.findFragmentByTag("start_remote_mode_progress_dialog") ?: return
        (remoteProgress as DialogFragment).dismiss()
    }

    /**
     * Adds the transfer status animation into container_status only when none is registered, so
     * the pairing, setting and picker-closing methods can all call it.
     */
    fun showLanvoToStatus() {
        if (activity.supportFragmentManager.findFragmentByTag("LanvoToStatusFragment") == null) {
            activity.supportFragmentManager.beginTransaction().apply {
                add(R.id.container_status, AnimatedImageFragment(), "LanvoToStatusFragment")
            }.commit()
        }
    }

    /**
     * Shows a DismissibleDialogFragment under confirm_dialog with empty arguments and
     * dismissListener set on it, so hideConfirmDialog can close it by that tag.
     */
    fun showConfirmDialogWithListener(
        listener: AlbumListFragment?, dismissListener: DialogInterface.OnDismissListener?
    ) {
        val dialog = DismissibleDialogFragment()
        dialog.arguments = Bundle()
        dialog.onDismissListener = dismissListener
        dialog.show(activity.supportFragmentManager, "confirm_dialog")
    }

    /**
     * Adds PlanFragment as free_plan or, when it is already there, calls its onResume directly so
     * its resume work runs again on the same instance.
     */
    fun showFreePlan() {
        val freePlanFragment =
            activity.supportFragmentManager.findFragmentByTag("free_plan")
        if (freePlanFragment == null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_editor, com.belvelia.norvabex.R.anim.anim_show_editor)
                add(R.id.container, PlanFragment(), "free_plan")
            }.commit()
        } else {
            freePlanFragment.onResume()
        }
    }

    /**
     * The tag check only sees a dialog already added; the dialog is built later by
     * DialogRunnable(this, 0) on the UI thread.
     */
    fun showProgressDialog() {
        if (activity.supportFragmentManager.findFragmentByTag("progress_dialog") == null) {
            activity.runOnUiThread(DialogRunnable(this, 0))
        }
    }

    /** Opens the IPTC preset list (its own activity), as the app menu's IPTC item does. */
    fun openIptcSettings() {
        activity.startActivity(Intent(activity, IptcPresetActivity::class.java))
        if (Build.VERSION.SDK_INT < 34) {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(com.belvelia.norvabex.R.anim.fade_in, com.belvelia.norvabex.R.anim.fade_in)
        }
    }

    /**
     * Opens IptcSettingFragment for the given image ids, sets the IPTC title, drops the status
     * strip and shows the close icon; onEditClosed adds the status strip back.
     */
    fun showIptcEdit(imageIds: ArrayList<*>?, allowBackward: Boolean) {
        if (allowBackward) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
            val iptcEdit = IptcSettingFragment()
            // The cast is unchecked: ArrayList<*> is taken as ArrayList<Any> without looking at
            // its elements, since generic types are erased at runtime.
            @Suppress("UNCHECKED_CAST")
            iptcEdit.selectedItems = imageIds as ArrayList<Any>?
            val args = Bundle()
            // The id list also goes into the arguments as a Serializable, which the system keeps
            // if it recreates the fragment.
            args.putSerializable("image_id_list", imageIds)
            args.putString("preset_key", "")
            args.putBoolean("new_preset", false)
            args.putBoolean("save_date", false)
            iptcEdit.arguments = args
            transaction.add(R.id.container, iptcEdit, "iptc_edit")
            transaction.commit()
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
            val iptcEdit = IptcSettingFragment()
            @Suppress("UNCHECKED_CAST")
            iptcEdit.selectedItems = imageIds as ArrayList<Any>?
            val args = Bundle()
            args.putSerializable("image_id_list", imageIds)
            args.putString("preset_key", "")
            args.putBoolean("new_preset", false)
            args.putBoolean("save_date", false)
            iptcEdit.arguments = args
            transaction.add(R.id.container, iptcEdit, "iptc_edit")
            transaction.commit()
        }

        activity.supportActionBar?.setTitle(activity.getString(R.string.fragment_navigator_title_30d))
        detachStatusFragment()

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
    }

    /** The IPTC editor is closed: the status bar that showIptcEdit took away comes back. */
    fun onEditClosed() {
        showStatus()
    }

    /**
     * Hands DialogRunnable(this, 4) to the UI thread only when no
     * TAG_RETRY_MESSAGE_PROGRESS_DIALOG fragment is present; dismissRetryProgress is its
     * counterpart.
     */
    fun showRetryProgress() {
        if (activity.supportFragmentManager.findFragmentByTag("TAG_RETRY_MESSAGE_PROGRESS_DIALOG") != null) {
            return
        }
        activity.runOnUiThread(DialogRunnable(this, 4))
    }

    /**
     * Goes full screen and covers the UI with a TopFragment in lock_container under the tag lock;
     * showSystemBars undoes both.
     */
    fun showLockScreen() {
        val window = activity.window
        if (window != null) {
            val decorView = window.decorView
            if (decorView != null) {
                // Below API 30 the deprecated flags hide both bars, and IMMERSIVE_STICKY lets a
                // swipe show them for a moment without clearing the flags.
                if (Build.VERSION.SDK_INT < 30) {
                    @Suppress("DEPRECATION")
                    decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                } else {
                    val controller = decorView.windowInsetsController
                    controller?.hide(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
                    )
                    val behaviorController = decorView.windowInsetsController
                    if (behaviorController != null) {
                        WindowInsetsControllers.applyBehavior(behaviorController)
                    }
                }
            }
        }
        // Added without checking for an existing lock fragment, with commitAllowingStateLoss so it
        // also goes through after the activity saved its state.
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
            add(R.id.lock_container, TopFragment(), "lock")
        }.commitAllowingStateLoss()
    }

    /**
     * Shows the album list again after hideAlbumList hid it; the fragment was only hidden, so its
     * views and state are still there.
     */
    fun detachAlbumList() {
        val fragment = activity.supportFragmentManager.findFragmentByTag("albumList")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                show(fragment)
            }.commit()
        }
    }

    /**
     * Steps through the first-run flow by TopRouting.DisplayId ordinal. Each step adds its own
     * screen and then removes the one before, so the new screen is queued before the old one
     * leaves. Example: NICS_PRIVACY_POLICY_2 adds nics_privacy_policy_2 and removes
     * nics_privacy_policy_1. An index that matches no branch does nothing.
     */
    fun navigateToDisplay(displayIndex: Int) {
        if (displayIndex == TopRouting.DisplayId.AGREEMENT.ordinal) {
            if (activity.supportFragmentManager.findFragmentByTag("licence_agreement") == null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    add(R.id.container, LicenceAgreeFragment(), "licence_agreement")
                }.commit()
            }
        } else if (displayIndex == TopRouting.DisplayId.ON_BOARDING.ordinal) {
            if (activity.supportFragmentManager.findFragmentByTag("on_boarding") == null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_editor, com.belvelia.norvabex.R.anim.anim_show_page)
                    add(R.id.container, FinishFragment(), "on_boarding")
                }.commit()
            }
            hideLicenceAgreement()
            // Onboarding also follows the last privacy-policy step (3 or 4), which goes like the others.
            hideFragmentByTag("nics_privacy_policy_3")
            hideFragmentByTag("nics_privacy_policy_4")
        } else if (displayIndex == TopRouting.DisplayId.FREE_PLAN.ordinal) {
            // showFreePlan either adds PlanFragment or calls onResume on the existing one; the
            // onboarding page is then removed with anim_hide_page.
            showFreePlan()
            val finishFragment = activity.supportFragmentManager.findFragmentByTag("on_boarding")
            if (finishFragment != null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_page, com.belvelia.norvabex.R.anim.anim_hide_page)
                    remove(finishFragment)
                }.commit()
            }
        } else if (displayIndex == TopRouting.DisplayId.APP_GUIDE_1.ordinal) {
            showAppGuide1()
            val freePlanFragment = activity.supportFragmentManager.findFragmentByTag("free_plan")
            if (freePlanFragment != null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_page, com.belvelia.norvabex.R.anim.anim_hide_page)
                    remove(freePlanFragment)
                }.commit()
            }
            // The guide title is formatted from fragment_navigator_guide_page_0ef with the
            // arguments 1 and 2 here, and 2 and 2 for APP_GUIDE_2, and set as the action bar
            // title.
            val guide1 = activity.getString(R.string.fragment_navigator_guide_page_0ef, 1, 2)
            showPrivacyPolicyText(guide1)
            // NON.ordinal falls through to the last branch of applyNavigationIcon: dark back icon,
            // ToolbarClickListener(0) and a clickable tool_bar_overlay.
            applyNavigationIcon(TopRouting.NavigationIconId.NON.ordinal)
        } else if (displayIndex == TopRouting.DisplayId.APP_GUIDE_2.ordinal) {
            if (activity.supportFragmentManager.findFragmentByTag("app_guide_2") == null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_editor, com.belvelia.norvabex.R.anim.anim_show_editor)
                    add(R.id.container, FirstRunFragment(), "app_guide_2")
                }.commit()
            }
            val appGuide1 = activity.supportFragmentManager.findFragmentByTag("app_guide_1")
            if (appGuide1 != null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_page, com.belvelia.norvabex.R.anim.anim_hide_page)
                    remove(appGuide1)
                }.commit()
            }
            val guide2 = activity.getString(R.string.fragment_navigator_guide_page_0ef, 2, 2)
            showPrivacyPolicyText(guide2)
            applyNavigationIcon(TopRouting.NavigationIconId.BACK.ordinal)
        } else if (displayIndex == TopRouting.DisplayId.END.ordinal) {
            // End of the flow: the second guide page goes, the album list is shown (reused or
            // added) and a status fragment is added.
            hideAppGuide2()
            showAlbumList()
            showStatus()
        } else if (displayIndex == TopRouting.DisplayId.NICS_PRIVACY_POLICY_1.ordinal) {
            // Policy step 1 replaces the licence agreement; each later step removes the step
            // before it through hideFragmentByTag.
            showPrivacyPolicy("nics_privacy_policy_1")
            hideLicenceAgreement()
        } else if (displayIndex == TopRouting.DisplayId.NICS_PRIVACY_POLICY_2.ordinal) {
            showPrivacyPolicy("nics_privacy_policy_2")
            hideFragmentByTag("nics_privacy_policy_1")
        } else if (displayIndex == TopRouting.DisplayId.NICS_PRIVACY_POLICY_3.ordinal) {
            showPrivacyPolicy("nics_privacy_policy_3")
            hideFragmentByTag("nics_privacy_policy_2")
        } else if (displayIndex == TopRouting.DisplayId.NICS_PRIVACY_POLICY_4.ordinal) {
            showPrivacyPolicy("nics_privacy_policy_4")
            hideFragmentByTag("nics_privacy_policy_3")
        }
    }

    /** true when a screen opens over the remote tabs (the bar is hidden), false when it closes (shown again). */
    fun updateAutoCaptureTagBar(enable: Boolean) {
        // Hiding keeps the tag bar fragment and its state in the manager, so showing it again
        // needs no rebuild.
        if (enable) {
            val fragment = activity.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")
            if (fragment != null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    hide(fragment)
                }.commit()
            }
        } else {
            val fragment = activity.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")
            if (fragment != null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    show(fragment)
                }.commit()
            }
        }
    }

    /**
     * Maps the four privacy-policy tags to their RouterFragment subclasses and adds the matching
     * one once. A tag already present, a null tag or any other tag adds nothing.
     */
    fun showPrivacyPolicy(tag: String?) {
        if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
            var fragment: RouterFragment? = null
            when (tag) {
                "nics_privacy_policy_1" -> {
                    fragment = FirstStepFragment()
                }

                "nics_privacy_policy_2" -> {
                    fragment = SecondStepFragment()
                }

                "nics_privacy_policy_3" -> {
                    fragment = TermsFragment()
                }

                "nics_privacy_policy_4" -> {
                    fragment = ThirdStepFragment()
                }
            }
            if (fragment != null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_editor, com.belvelia.norvabex.R.anim.anim_show_editor)
                    add(R.id.container, fragment, tag)
                }.commit()
            }
        }
    }

    /**
     * True only for fragments the manager already holds; an add queued by commit() that has not
     * run yet is not counted.
     */
    fun hasFragment(tag: String): Boolean {
        return activity.supportFragmentManager.findFragmentByTag(tag) != null
    }

    /**
     * Builds a DialogRunnableTwo from the title, message, positive text and listeners and hands it
     * to runOnUiThread; showError uses it with DialogClickListener(0).
     */
    fun showTwoButtonDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        val dialogRunnable: Runnable = DialogRunnableTwo(
            title, message, positiveText, this,
            positiveListener, dismissListener
        )
        activity.runOnUiThread(dialogRunnable)
    }

    /**
     * Removes each fragment whose tag is not one of the four below, one commitNow per fragment so
     * each removal is done before the next, then adds a status strip when enable is true and none
     * is left.
     */
    fun clearFragmentsExcept(enable: Boolean) {
        val ignoreTags = arrayListOf(
            "status",
            "albumList",
            "self_dismiss_confirm_dialog",
            "hyperion_activity_result"
        )

        // A fragment without a tag is not in ignoreTags and so is removed too, shown dialog
        // fragments included.
        activity.supportFragmentManager.fragments.forEach { fragment ->
            if (!ignoreTags.contains(fragment.tag)) {
                // Close the PopupMenu before removing CameraMenu
                if (fragment is CameraMenuFragment) {
                    fragment.adapter?.popupMenu?.dismiss()
                }

                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.remove(fragment)
                // commitNow runs the removal synchronously, so the status check below sees the
                // manager's current state; it cannot be combined with addToBackStack.
                transaction.commitNow()
            }
        }

        // status is in the ignore list and survives the loop, so this adds one only when none
        // existed before and enable is true.
        if (activity.supportFragmentManager.findFragmentByTag("status") == null && enable) {
            showStatus()
        }
    }

    /**
     * This has no check for an existing "status" fragment, unlike showLanvoToStatus. Callers that
     * must not add a second one check the tag first, as clearFragmentsExcept does.
     */
    fun showStatus() {
        activity.supportFragmentManager.beginTransaction().apply {
            add(R.id.container_status, PreviewFragment(), "status")
        }.commit()
    }

    /**
     * Dismisses the retry progress dialog that showRetryProgress posted (DialogRunnable mode 8).
     */
    fun dismissRetryProgress() {
        activity.runOnUiThread(DialogRunnable(this, 8))
    }

    /**
     * Adds the subscription screen once, drops the status strip, clears the title and requests
     * portrait. hideCameraSetting looks at this tag to decide whether to add the status strip
     * back.
     */
    fun showSubscription() {
        if (activity.supportFragmentManager.findFragmentByTag("subscription") == null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
                add(R.id.container, FinishPlanFragment(), "subscription")
            }.commit()
        }

        detachStatusFragment()
        activity.supportActionBar?.setTitle(null)

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 5))

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Closes at most one auto-capture sub-setting, checked in the order below, then removes
     * AcFragment and switches the touch overlay off. Example: with the area setting open,
     * hideAreaSetting sets the toolbar, turns the overlay on and adds a status fragment; the last
     * line then turns the overlay off again.
     */
    fun hideAutoCapture(cameraName: String?) {
        if (activity.supportFragmentManager.findFragmentByTag("MotionSettingFragment") is AutoCaptureSettingFragment) {
            hideMotionSetting(cameraName)
        } else if (activity.supportFragmentManager.findFragmentByTag("SubjectDetectionFragment") is AutoCaptureSettingFragment2) {
            hideSubjectDetection(cameraName)
        } else if (activity.supportFragmentManager.findFragmentByTag("DistanceSelectFragment") is AutoCaptureDistanceFragment) {
            hideDistanceSelect(cameraName)
        } else if (activity.supportFragmentManager.findFragmentByTag("AreaSettingFragment") is AutoCaptureFragment2) {
            hideAreaSetting(cameraName)
        } else if (activity.supportFragmentManager.findFragmentByTag("PhotographTimeSettingFragment") is PhotographTimeFragment) {
            hidePhotographTimeSetting(cameraName)
        }

        val fragment = activity.supportFragmentManager.findFragmentByTag("AcFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
        setOverlayVisible(false)
    }

    /**
     * Adds CameraMainFragment into container_tag_bar as AutoCaptureTagBar without checking for one
     * already there; updateAutoCaptureTagBar only hides and shows it.
     */
    fun showAutoCaptureTagBar() {
        activity.supportFragmentManager.beginTransaction().apply {
            add(R.id.container_tag_bar, CameraMainFragment(), "AutoCaptureTagBar")
        }.commit()
    }

    /**
     * Removes the second guide page; navigateToDisplay calls it at END.
     */
    fun hideAppGuide2() {
        val appGuide2 = activity.supportFragmentManager.findFragmentByTag("app_guide_2") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_page, com.belvelia.norvabex.R.anim.anim_hide_page)
            remove(appGuide2)
        }.commit()
    }

    /**
     * Builds a TextInputDialogRunnable and hands it to runOnUiThread, so the dialog is built on
     * the UI thread. The runnable takes defaultText, inputType and message before the button
     * texts, an order that differs from this method's parameters.
     */
    fun showTextInputDialog(
        requestKey: String,
        title: String,
        positiveText: String,
        negativeText: String,
        defaultText: String,
        inputType: TextInputDialog.InputType,
        message: String,
        positiveListener: View.OnClickListener
    ) {
        val dialogRunnable: Runnable = TextInputDialogRunnable(
            requestKey, title, defaultText, inputType,
            message, positiveText, negativeText, this, positiveListener
        )
        activity.runOnUiThread(dialogRunnable)
    }

    /**
     * Counterpart of showAppMenu. It returns early without an app_menu fragment, in which case
     * title and orientation stay as they were.
     */
    fun hideAppMenu() {
        val menu = activity.supportFragmentManager.findFragmentByTag("app_menu") ?: return
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
            remove(menu)
        }.commit()

        activity.supportActionBar?.setTitle(activity.getString(R.string.album_list_title_301))
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /** The live view could not start: a one-button error message. */
    fun showError() {
        showTwoButtonDialog("", activity.getString(com.belvelia.norvabex.R.string.error),
            activity.getString(com.belvelia.norvabex.R.string.ok), DialogClickListener(0), null)
    }

    fun showMessageToast() {
        Toast.makeText(activity, activity.getString(R.string.fragment_navigator_toast_29c), Toast.LENGTH_SHORT).show()
    }

    /**
     * Same steps as hideMotionSetting, for the area setting screen.
     */
    fun hideAreaSetting(title: String?) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("AreaSettingFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(fragment)
            }.commit()
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = activity.getString(R.string.fragment_navigator_title_2ff, title)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_dark)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(0))
        setOverlayVisible(true)
        showStatus()
    }

    /**
     * Shows the end-user agreement screen once, and sets its title, close icon and
     * ClickHandler(this, 7) on every call.
     */
    fun showUseAgreement() {
        if (activity.supportFragmentManager.findFragmentByTag("use_agreement") == null) {
            // use_agreement がなければ追加する
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_page, com.belvelia.norvabex.R.anim.anim_show_page)
                add(R.id.container, EulaFragment(), "use_agreement")
            }.commit()
        }

        activity.supportActionBar?.setTitle(activity.getString(R.string.fragment_navigator_title_0f6))

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 7))

        // tool_bar_overlay, not the touch overlay of setOverlayVisible, is made unclickable and
        // unfocusable here.
        val overlay = activity.findViewById<View>(R.id.tool_bar_overlay)
        overlay.setClickable(false)
        overlay.isFocusable = false
    }

    /** Before the camera setting screen is added: it takes the status bar's place (hideCameraSetting adds it back). */
    fun prepareCameraSettingScreen() {
        detachStatusFragment()
    }

    /**
     * The camera menu's export: a folder is picked, and the menu's export launcher writes the
     * selected camera settings there.
     */
    fun openExport() {
        // as? turns a missing menu or a fragment of another type into null, so the method returns
        // without launching anything.
        val menu = activity.supportFragmentManager.findFragmentByTag("camera_menu") as? CameraMenuFragment ?: return
        menu.exportActivityLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    }

    /**
     * Removes the camera setting screen, switches the touch overlay off and adds the status strip
     * back unless a subscription screen is shown. Example: with nothing under subscription,
     * findFragmentByTag returns null, null !is FinishPlanFragment is true, and showStatus runs.
     */
    fun hideCameraSetting() {
        val fragment =
            activity.supportFragmentManager.findFragmentByTag("CameraSettingFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
        setOverlayVisible(false)
        if (activity.supportFragmentManager.findFragmentByTag("subscription") !is FinishPlanFragment) {
            showStatus()
        }
    }

    /**
     * Shows a SimpleDialogFragment under the wait-connect tag only when none is there;
     * hideWaitConnectDialog dismisses it by the same tag.
     */
    fun showWaitConnectDialog() {
        if (activity.supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog") == null) {
            val dialog = SimpleDialogFragment()
            dialog.arguments = Bundle()
            dialog.show(activity.supportFragmentManager, "WaitConnectCameraForAppsParingModeDialog")
        }
    }

    /**
     * Like hideMotionSetting, but with fragment_navigator_title_304 as the title format and
     * without adding a status strip.
     */
    fun hideColorTemperature(title: String?) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("ColorTemperatureFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(fragment)
            }.commit()
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = activity.getString(R.string.fragment_navigator_title_304, title)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_dark)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(0))
        setOverlayVisible(true)
    }

    /**
     * Hides rather than removes the album list, so detachAlbumList can bring the same instance
     * back.
     */
    fun hideAlbumList() {
        val fragment = activity.supportFragmentManager.findFragmentByTag("albumList")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_album_list, com.belvelia.norvabex.R.anim.anim_hide_album_list)
                hide(fragment)
            }.commit()
        }
    }

    /**
     * A screen over the top (the camera menu) takes the status bar away and hides the album list;
     * closing it shows both again (showStatus, showAlbumList).
     */
    fun hideMainViews() {
        detachStatusFragment()
        hideAlbumList()
    }

    /**
     * Removes the crop fragment with anim_hide_menu, hides the rl_edit menu inside the toolbar and
     * restores the back icon with ClickHandler(this, 12). With no crop fragment it returns before
     * touching the toolbar.
     */
    fun showCropScreen(hideNavigation: Boolean) {
        val cropScreen =
            activity.supportFragmentManager.findFragmentByTag("crop") ?: return
        if (hideNavigation) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
                remove(cropScreen)
            }.commit()
        } else {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
                remove(cropScreen)
            }.commit()
        }

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        val menuContainer =
            toolbarTop.findViewById<RelativeLayout>(R.id.rl_edit)
        menuContainer.visibility = View.GONE
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_back)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 12))
    }

    /**
     * Sets the action bar title; navigateToDisplay uses it for the guide page labels. A null text
     * clears the title.
     */
    fun showPrivacyPolicyText(text: String?) {
        activity.supportActionBar?.setTitle(text)
    }

    /**
     * Same steps as hideMotionSetting, for the distance selection screen.
     */
    fun hideDistanceSelect(title: String?) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("DistanceSelectFragment")
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(fragment)
            }.commit()
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = activity.getString(R.string.fragment_navigator_title_2ff, title)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_dark)
        toolbar.setNavigationOnClickListener(ToolbarClickListener(0))
        setOverlayVisible(true)
        showStatus()
    }

    /**
     * Only an existing dialog under content.tagName is acted on. Nothing new is created here, and
     * the fragment under that tag must be a LanvoToErrorDialog.
     */
    fun showLanvoToError(content: LanvoToErrorDialog.Content) {
        val errorDialogFragment =
            activity.supportFragmentManager.findFragmentByTag(content.tagName)
        if (errorDialogFragment != null) {
            (errorDialogFragment as LanvoToErrorDialog).dismiss()
        }
    }

    /**
     * Closes the file format picker and puts back the transfer title, the close icon with
     * ClickHandler(this, 17) and the transfer status animation, which is added only if absent.
     */
    fun hideFileFormatSelect() {
        val selectFrag = activity.supportFragmentManager.findFragmentByTag("LanvoToFileFormatSelectFragment")
        if (selectFrag != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(selectFrag)
            }.commit()
        }

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.title = activity.getString(R.string.fragment_navigator_title_30b)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 17))
        showLanvoToStatus()
    }

    /**
     * Closes the folder picker, sets the back icon with ClickHandler(this, 10) and adds the
     * transfer status animation if absent; the title is not changed.
     */
    fun hideFolderSelect() {
        val selectFrag = activity.supportFragmentManager.findFragmentByTag("LanvoToFolderSelectFragment")
        if (selectFrag != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_menu, com.belvelia.norvabex.R.anim.anim_hide_menu)
                remove(selectFrag)
            }.commit()
        }

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_back)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 10))
        showLanvoToStatus()
    }

    /**
     * Closes the gallery picker, resets the transfer title, clears the subtitle, sets the close
     * icon with ClickHandler(this, 9) and hides R.id.image_view.
     */
    fun hideGallerySelect() {
        val selectFrag = activity.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment")
        if (selectFrag != null) {
            activity.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(com.belvelia.norvabex.R.anim.anim_hide_setting, com.belvelia.norvabex.R.anim.anim_hide_setting)
                remove(selectFrag)
            }.commit()
        }

        val toolbarTop = activity.findViewById<Toolbar>(R.id.tool_bar)
        toolbarTop.title = activity.getString(R.string.fragment_navigator_title_30b)
        toolbarTop.subtitle = ""
        toolbarTop.setNavigationIcon(R.drawable.ic_nav_close)
        toolbarTop.setNavigationOnClickListener(ClickHandler(this, 9))
        activity.findViewById<ImageView>(R.id.image_view).visibility = View.GONE
    }

    /** The top toolbar's subtitle: the detail screens show the shown file's name there. */
    fun setSubtitleText(text: String?) {
        // A null text clears the subtitle line.
        activity.findViewById<Toolbar>(R.id.tool_bar).subtitle = text
    }
}
