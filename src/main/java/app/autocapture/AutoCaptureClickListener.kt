/*
 * Handles a click on the auto-capture screen, choosing the action by the clickId given at
 * construction. Ids 0, 2, 4, 6 and 7 open a setting screen over AutoCaptureFragment. Ids 1, 3 and
 * 5 switch one of three capture conditions and resend the criteria. Every other id starts the
 * import or connect flow that ends the capture session. Every branch first checks and sets the
 * shared MediaUtils.frameRateLoading flag and launches SleepDispatchCoroutine(400L) on the main
 * dispatcher, so a click is dropped while that flag is set. All state it changes belongs to the
 * fragment, its router and its cameraViewModel.
 */
package app.autocapture

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.callback.ClickListener
import app.callback.DialogClickListener
import app.camera.ClickHandler
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dialog.MessageDialog
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.utils.SharedPrefsUtils
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * AutoCaptureFragmentのクリックリスナ
 *
 */
class AutoCaptureClickListener (
    val fragment: AutoCaptureFragment,
    val clickId: Int
) : View.OnClickListener {

    /**
     * Runs as an ordinary View click. The clicked view v is only read or changed in the toggle
     * branches; the other branches act on the fragment's views, its router and its view model.
     */
    override fun onClick(v: View) {
        // clickId is fixed for each listener instance, so one instance always takes the same
        // branch. Any id below 0 or above 7 goes to the else branch.
        when (clickId) {
            // Motion setting: the screen opens only when the setting view is enabled and the
            // motion checkbox is selected. An enabled view with the box off shows the caution
            // instead, and a disabled view does nothing beyond setting the click guard.
            0 -> {
                // This guard is shared by all branches. A click that arrives while the flag is
                // true, from this listener or any other that checks it, is ignored. This listener
                // only sets the flag and never clears it.
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // The coroutine is launched before the branch's own checks. So a click that
                    // changes nothing, such as a rejected toggle or a disabled setting view, still
                    // sets the flag and starts SleepDispatchCoroutine(400L).
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (fragment.motionSettingView.isEnabled()) {
                        if (fragment.motionCheckBox.isSelected) {
                            // The scroll position is saved before another fragment is added on top
                            // of this one.
                            fragment.saveScrollPosition()
                            val router = fragment.router
                            val activity = router.activity
                            val fragmentManager = activity.supportFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            // The same animation is used for enter and exit. Because the new
                            // screen is added rather than replaced, AutoCaptureFragment stays in
                            // fragment_container underneath it.
                            fragmentTransaction.setCustomAnimations(R.anim.frame_slide_in, R.anim.frame_slide_in)
                            // The tag identifies this screen in the activity's fragment manager,
                            // where it can be looked up by findFragmentByTag.
                            fragmentTransaction.add(R.id.fragment_container, AutoCaptureSettingFragment(), "MotionSettingFragment")
                            fragmentTransaction.commit()
                            router.detachStatusFragment()
                            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                            toolbar.setNavigationIcon(R.drawable.selector_ic_close)
                            // The navigation icon becomes a close button. ClickHandler receives
                            // the router and a code that differs for each screen opened here: 23
                            // here, then 14, 18, 22 and 2 in the branches below.
                            toolbar.setNavigationOnClickListener(
                                ClickHandler(router, 23))
                            val supportActionBar = activity.supportActionBar
                            // supportActionBar is null when the activity has no action bar, and
                            // the title is then left unchanged.
                            if (supportActionBar != null) {
                                supportActionBar.title = activity.getString(R.string.STRID_fppond_autocapture_motion_setting)
                            }
                            // Opening any setting screen undoes what the router's hide of that
                            // screen does: the status view goes (above), the toolbar's touch
                            // overlay is hidden, then the tag bar is hidden.
                            router.setOverlayVisible(false)

                            // fragment.router is the same object as the local router. The call
                            // with true closes every setting-screen opening in this listener.
                            fragment.router.updateAutoCaptureTagBar(true)
                        } else {
                            // Reached when the setting view is enabled but the motion condition is
                            // off. Opening the settings of an unchecked condition is refused with
                            // the shared condition caution text.
                            fragment.showConfirmDialog(
                                fragment.getString(
                                    R.string.STRID_fppond_autocapture_condition_setting_caution
                                )
                            )
                        }
                    }
                }
            }
            // Motion toggle. Here v acts as the motion checkbox: the guard below checks only the
            // subject detection and distance checkboxes.
            1 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (v.isSelected) { //他の条件がすべてオフのときはオフにしない
                        // Worked case: motion on, subject detection off, distance off. The click
                        // changes nothing and returns, so at least one of the three conditions
                        // always stays selected. If distance were on, the same click would go
                        // through and motion would turn off.
                        if (!(fragment.subjectDetectionCheckBox.isSelected ||
                            fragment.distanceCheckBox.isSelected)) {
                            // This return comes after the guard flag was set and the coroutine
                            // launched, so a rejected click still leaves frameRateLoading set.
                            return
                        }
                    }
                    // Turning a condition on has no guard, so an unselected condition can always
                    // be switched on.
                    v.isSelected = !v.isSelected

                    // Each of the seven motion labels takes v's new selected state.
                    fragment.motionTitleText.isSelected = v.isSelected
                    fragment.motionSpeedTitleText.isSelected = v.isSelected
                    fragment.motionSpeedColonText.isSelected = v.isSelected
                    fragment.motionSpeedValueText.isSelected = v.isSelected
                    fragment.motionSizeTitleText.isSelected = v.isSelected
                    fragment.motionSizeColonText.isSelected = v.isSelected
                    fragment.motionSizeValueText.isSelected = v.isSelected
                    // Called once for each accepted toggle, after all labels are updated. A
                    // rejected toggle never reaches it.
                    fragment.sendCaptureCriteria()
                }
            }
            // Subject detection setting. It follows the same steps as the motion branch, but opens
            // AutoCaptureSettingFragment2 under the tag SubjectDetectionFragment and uses close
            // code 14.
            2 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (fragment.subjectDetectionSettingView.isEnabled()) {
                        if (fragment.subjectDetectionCheckBox.isSelected) {
                            fragment.saveScrollPosition()
                            val router = fragment.router
                            val activity = router.activity
                            val fragmentManager = activity.supportFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            fragmentTransaction.setCustomAnimations(R.anim.frame_slide_in, R.anim.frame_slide_in)
                            fragmentTransaction.add(R.id.fragment_container, AutoCaptureSettingFragment2(), "SubjectDetectionFragment")
                            fragmentTransaction.commit()
                            router.detachStatusFragment()
                            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                            toolbar.setNavigationIcon(R.drawable.selector_ic_close)
                            toolbar.setNavigationOnClickListener(
                                ClickHandler(router, 14))
                            val supportActionBar = activity.supportActionBar
                            if (supportActionBar != null) {
                                supportActionBar.title = activity.getString(R.string.STRID_fppond_autocapture_subject_detection_setting)
                            }
                            router.setOverlayVisible(false)

                            fragment.router.updateAutoCaptureTagBar(true)
                        } else {
                            fragment.showConfirmDialog(
                                fragment.getString(
                                    R.string.STRID_fppond_autocapture_condition_setting_caution
                                )
                            )
                        }
                    }
                }
            }
            // Subject detection toggle. It keeps the same rule as the motion toggle, guarded here
            // by the motion and distance checkboxes, and updates the seven subject labels.
            3 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (v.isSelected) { //他の条件がすべてオフのときはオフにしない
                        if (!(fragment.motionCheckBox.isSelected ||
                                    fragment.distanceCheckBox.isSelected)) {
                            return
                        }
                    }
                    v.isSelected = !v.isSelected

                    fragment.subjectDetectionTitleText.isSelected = v.isSelected
                    fragment.subjectDetectionSizeTitleText.isSelected = v.isSelected
                    fragment.subjectDetectionSizeColonText.isSelected = v.isSelected
                    fragment.subjectDetectionSizeValueText.isSelected = v.isSelected
                    fragment.subjectTitleText.isSelected = v.isSelected
                    fragment.subjectColonText.isSelected = v.isSelected
                    fragment.subjectValueText.isSelected = v.isSelected
                    fragment.sendCaptureCriteria()
                }
            }
            // Distance setting. Under the same enabled and selected checks, it opens
            // AutoCaptureDistanceFragment under the tag DistanceSelectFragment with close code 18.
            4 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (fragment.distanceSettingView.isEnabled()) {
                        if (fragment.distanceCheckBox.isSelected) {
                            fragment.saveScrollPosition()
                            val router = fragment.router
                            val activity = router.activity
                            val fragmentManager = activity.supportFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            fragmentTransaction.setCustomAnimations(R.anim.frame_slide_in, R.anim.frame_slide_in)
                            fragmentTransaction.add(R.id.fragment_container, AutoCaptureDistanceFragment(), "DistanceSelectFragment")
                            fragmentTransaction.commit()
                            router.detachStatusFragment()
                            val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                            toolbar.setNavigationIcon(R.drawable.selector_ic_close)
                            toolbar.setNavigationOnClickListener(
                                ClickHandler(router, 18))
                            val supportActionBar = activity.supportActionBar
                            if (supportActionBar != null) {
                                supportActionBar.title = activity.getString(R.string.STRID_fppond_autocapture_distance_setting)
                            }
                            router.setOverlayVisible(false)

                            fragment.router.updateAutoCaptureTagBar(true)
                        } else {
                            fragment.showConfirmDialog(
                                fragment.getString(
                                    R.string.STRID_fppond_autocapture_condition_setting_caution
                                )
                            )
                        }
                    }
                }
            }
            // Distance toggle. It is guarded by the motion and subject detection checkboxes.
            // Unlike the other two toggles, it also changes cameraViewModel state before sending
            // the criteria.
            5 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (v.isSelected) { //他の条件がすべてオフのときはオフにしない
                        if (!(fragment.motionCheckBox.isSelected ||
                                    fragment.subjectDetectionCheckBox.isSelected)) {
                            return
                        }
                    }
                    v.isSelected = !v.isSelected

                    fragment.distanceTitleText.isSelected = v.isSelected
                    fragment.minDistanceTitleText.isSelected = v.isSelected
                    fragment.minDistanceColonText.isSelected = v.isSelected
                    fragment.minDistanceValueText.isSelected = v.isSelected
                    fragment.maxDistanceTitleText.isSelected = v.isSelected
                    fragment.maxDistanceColonText.isSelected = v.isSelected
                    fragment.maxDistanceValueText.isSelected = v.isSelected
                    // Only this toggle calls release and sets retryCount to 1. Both happen before
                    // sendCaptureCriteria, whether distance is being turned on or off.
                    fragment.cameraViewModel.release()
                    fragment.cameraViewModel.retryCount = 1
                    fragment.sendCaptureCriteria()
                }
            }
            // Area setting. It is gated by cameraViewModel.dialogVisible instead of a setting view
            // and a checkbox. When that is false, the click is refused with the area caution text,
            // not the condition one.
            6 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if (fragment.cameraViewModel.dialogVisible) {
                        fragment.saveScrollPosition()
                        // captureAreaDrawInfo is set to null before AutoCaptureFragment2 is added.
                        // This is the only setting branch that changes view-model state before
                        // opening its screen.
                        fragment.cameraViewModel.captureAreaDrawInfo = null
                        val router = fragment.router
                        val activity = router.activity
                        val fragmentManager = activity.supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.setCustomAnimations(R.anim.frame_slide_in, R.anim.frame_slide_in)
                        fragmentTransaction.add(R.id.fragment_container, AutoCaptureFragment2(), "AreaSettingFragment")
                        fragmentTransaction.commit()
                        router.detachStatusFragment()
                        val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                        toolbar.setNavigationIcon(R.drawable.selector_ic_close)
                        toolbar.setNavigationOnClickListener(
                            ClickHandler(router, 22))
                        val supportActionBar = activity.supportActionBar
                        if (supportActionBar != null) {
                            supportActionBar.title = activity.getString(R.string.STRID_fppond_autocapture_area_setting)
                        }
                        router.setOverlayVisible(false)

                        fragment.router.updateAutoCaptureTagBar(true)
                    } else {
                        fragment.showConfirmDialog(
                            fragment.getString(
                                R.string.STRID_fppond_autocapture_area_setting_caution
                            )
                        )
                    }
                }
            }
            // Photograph time setting. It is the only setting branch with no enabled or selected
            // check, so it opens whenever the click guard lets it through. Its close code is 2.
            7 -> {
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    fragment.saveScrollPosition()
                    val router = fragment.router
                    val activity = router.activity
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.setCustomAnimations(R.anim.frame_slide_in, R.anim.frame_slide_in)
                    fragmentTransaction.add(R.id.fragment_container, PhotographTimeFragment(), "PhotographTimeSettingFragment")
                    fragmentTransaction.commit()
                    router.detachStatusFragment()
                    val toolbar = activity.findViewById<Toolbar>(R.id.tool_bar)
                    toolbar.setNavigationIcon(R.drawable.selector_ic_close)
                    toolbar.setNavigationOnClickListener(
                        ClickHandler(router, 2))
                    val supportActionBar = activity.supportActionBar
                    if (supportActionBar != null) {
                        supportActionBar.title = activity.getString(R.string.STRID_fppond_autocapture_photograph_time_setting)
                    }
                    router.setOverlayVisible(false)

                    fragment.router.updateAutoCaptureTagBar(true)
                }
            }
            else -> {
                // Any other clickId ends the session in one of three ways, tried in order:
                // controlsEnabled first, then hasPendingConnect, then a plain release with a mode
                // change.
                if(!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    if(fragment.controlsEnabled) {
                        // The shooting state becomes NON and disconnecting becomes true before any
                        // check below. Both values therefore hold whether the import goes ahead or
                        // a caution dialog is shown.
                        fragment.cameraViewModel.setRemoteShootingState(
                            RemoteShootingState.NON
                        )
                        fragment.cameraViewModel.disconnecting = true

                        // A null application context is treated the same as a stored false, which
                        // leads to the importable-image check.
                        val applicationContext = fragment.cameraViewModel.activity.applicationContext
                        val isImportCaution = if (applicationContext != null) {
                            val key = SharedPrefsUtils.Key.IS_AC_IMPORT_CAUTION.value
                            val prefs = applicationContext.getSharedPreferences(
                                "APP_KEY",
                                Context.MODE_PRIVATE
                            )
                            // The flag is read from the private APP_KEY preferences with false as
                            // the default, so a missing entry also leads to the check.
                            prefs.getBoolean(key, false)
                        } else {
                            false
                        }
                        // When the stored flag is true, the caution check is skipped. The view
                        // model is released and re-registered through registerListener2, the same
                        // pair of calls as on the no-caution path below.
                        if(isImportCaution) {
                            fragment.cameraViewModel.release()
                            fragment.cameraViewModel.registerListener2()
                        } else {
                            // 取り込み可能な画像がない場合は確認ダイアログを出す
                            var showCaution = true
                            // Worked case: three captured images, an unprotected album, JPEG
                            // import on and the limit not reached give showCaution false, so the
                            // code goes straight to release. An empty image list, a protected
                            // album, neither JPEG nor RAW import, or a reached limit each leave
                            // showCaution true.
                            if (!fragment.cameraViewModel.autoCaptureManager.getCapturedImages().isEmpty() &&
                                !fragment.cameraViewModel.albumTemp.isProtectedImage) {
                                val cm = fragment.cameraViewModel
                                if ((cm.albumTemp.isImportJPEG || cm.albumTemp.isImportRAW) &&
                                    !fragment.cameraViewModel.isLimitReached()) {
                                    showCaution = false
                                }
                            }

                            if(showCaution) {
                                val router = fragment.router
                                val message = fragment.requireContext().getString(R.string.STRID_MSG_6524)
                                val bundle = Bundle()
                                // The request key and the message travel in the dialog's
                                // arguments. This path shows the dialog and ends without calling
                                // release or registerListener2.
                                bundle.putString("request_key", "ac_import_check")
                                bundle.putString("confirm_message", message)
                                val dialog = MessageDialog()
                                dialog.arguments = bundle
                                dialog.show(
                                    router.activity.supportFragmentManager,
                                    "auto_ac_import_caution_dialog"
                                )
                            } else {
                                fragment.cameraViewModel.release()
                                fragment.cameraViewModel.registerListener2()
                            }
                        }
                    } else if(fragment.cameraViewModel.hasPendingConnect) {
                        // Reached only when controlsEnabled is false and a connect is pending. The
                        // confirm dialog gets the import caution text and the execute and cancel
                        // labels, followed in the argument list by ClickListener(6, fragment) and
                        // DialogClickListener(0).
                        val router = fragment.router
                        val message = fragment.requireContext().getString(R.string.STRID_fppond_ac_import_caution)
                        val positive = fragment.requireContext().getString(R.string.STRID_fppond_execute)
                        val negative = fragment.requireContext().getString(R.string.STRID_fppond_cancel)
                        router.showConfirmDialog(
                            "",
                            message,
                            true,
                            positive,
                            negative,
                            ClickListener(6, fragment),
                            DialogClickListener(0)
                        )
                    } else {
                        // When controls are disabled and nothing is pending, no dialog is shown.
                        // The view model is released, registered through registerListener rather
                        // than registerListener2, and switched to CONFIRM_MODE.
                        fragment.cameraViewModel.release()
                        fragment.cameraViewModel.registerListener()
                        fragment.cameraViewModel.updateAutoCaptureMode(
                            CameraAutoCaptureMode.CONFIRM_MODE
                        )
                    }
                }
            }
        }
    }
}
