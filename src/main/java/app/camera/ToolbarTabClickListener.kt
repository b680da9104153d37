/*
 * Handles taps on the camera screen's tab bar and toolbar back arrow, with the action code fixed
 * at construction choosing the branch. Action 0 opens the album view, 1 and 2 go back to the app
 * menu, 3 opens live view, 4 opens camera settings, and any other value opens auto capture. Each
 * branch claims the shared MediaUtils.frameRateLoading flag before doing its work, and a
 * Main-thread coroutine clears that flag after 400 ms, so further taps within that window are
 * dropped. The branches that open a screen add a tagged fragment to fragment_container, retitle
 * the toolbar, reroute its back arrow and flip the selected state of the tab's views.
 */
package app.camera

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.debounce.MediaUtils
import app.camera.menu.TopClickListener as NavigationClickListener
import ptpdata.CameraState as SensorConfig
import app.autocapture.CameraSettingFragment
import capture.CaptureSettings as CameraState
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * host supplies the views, view model and router, and action never changes for the listener's
 * lifetime.
 */
class ToolbarTabClickListener(val host: CameraMainFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action)
        {
            // Album button
            0 -> {
                // Example: a tap at 0 ms sets the flag and is handled, a tap at 250 ms finds it
                // set and is ignored, and a tap at 450 ms is handled because the coroutine cleared
                // the flag at 400 ms. The flag is global, so a tap on one button also blocks the
                // others.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // GlobalScope is not tied to the fragment, so the flag is still cleared if the
                    // host is destroyed within the 400 ms.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    host.closeOpenTab()
                    val activity = host.activity
                    // Lets the activity follow device rotation again.
                    activity?.setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED)

                    // The code toggles with ! instead of setting true, so a second handled tap
                    // deselects the tab again.
                    host.albumIcon.setSelected(!host.albumIcon.isSelected)
                    host.albumText.setSelected(!(host.albumText.isSelected))
                    view.setSelected(!(view.isSelected))

                    // Only this branch sets isRecording to true, and every back and screen branch
                    // sets it to false.
                    host.viewModel.isRecording = true
                    // add back arrow button click listener and change drawable resource at the same time
                    // there are two kinds of back button, green transparent and red transparent
                    // it depends on whether there are new important notifications

                    // set Toolbar
                    var toolbar: Toolbar? = host.activity?.findViewById<Toolbar>(R.id.tool_bar)
                    // Because of the ?. calls, the toolbar setup does nothing when the host is
                    // detached or no tool_bar view is found.
                    toolbar?.title = host.activity?.getString(R.string.mobile_camera_label)
                    val burstUp = host.viewModel.burstLiveData.getValue()

                    // The red arrow is used only when burstLiveData holds the ordinal of
                    // MessageListState.NEW, and a null or any other value gives the green one.
                    if (burstUp != ImportantNotificationUseCase.MessageListState.NEW.ordinal){
                        toolbar?.setNavigationIcon(R.drawable.icon_back_transparent_green)
                    }
                    else{
                        toolbar?.setNavigationIcon(R.drawable.icon_back_transparent_red)
                    }
                    // The toolbar arrow is routed to action 2, so pressing it runs the back branch
                    // below with this same host.
                    toolbar?.setNavigationOnClickListener(ToolbarTabClickListener(host,2))
                }
            }
            // Back navigation
            1 ->{
                // While either view model flag is set, back is refused with a toast, and the
                // debounce flag is left as it was.
                if (host.viewModel.isEitherFlagSet()) {
                    host.router.showMessageToast()
                } else {
                    // A true deleteLiveData value also blocks back, with no message, while null or
                    // false lets it through.
                    if (host.viewModel.deleteLiveData.getValue() != true) {
                        if (!MediaUtils.frameRateLoading) {
                            MediaUtils.frameRateLoading = true
                            GlobalScope.launch(Dispatchers.Main) {
                                delay(400L)
                                MediaUtils.frameRateLoading = false
                            }
                            // Back clears the isRecording value that action 0 set.
                            host.viewModel.isRecording = false
                            host.router.showAppMenu()
                            // While busy, the auto capture tag bar is hidden under the menu.
                            if (host.viewModel.busy) {
                                host.router.updateAutoCaptureTagBar(true)
                            }
                        }
                    }
                }
            }
            // Back navigation from the toolbar
            2 ->{
                // Runs the same steps as action 1, and this is the action that action 0 installs
                // on the toolbar arrow.
                if (host.viewModel.isEitherFlagSet()) {
                    host.router.showMessageToast()
                } else {
                    if (host.viewModel.deleteLiveData.getValue() != true) {
                        if (!MediaUtils.frameRateLoading) {
                            MediaUtils.frameRateLoading = true
                            GlobalScope.launch(Dispatchers.Main) {
                                delay(400L)
                                MediaUtils.frameRateLoading = false
                            }
                            host.viewModel.isRecording = false
                            host.router.showAppMenu()
                            if (host.viewModel.busy) {
                                host.router.updateAutoCaptureTagBar(true)
                            }
                        }
                    }
                }
            }
            // LV button
            3 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // The tag lookup keeps a second live view fragment from being stacked when one
                    // is already showing. A null result, including one from a detached host,
                    // passes the check.
                    if (host.activity?.supportFragmentManager
                            ?.findFragmentByTag("LvFragment") !is AutoCaptureFragment3
                    ) {
                        host.closeOpenTab()
                        host.activity?.setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                        host.viewModel.isRecording = false
                        val router = host.router
                        val cameraName = host.viewModel.cameraName
                        val routerActivity = router.activity
                        // Using add rather than replace keeps the camera screen under the new
                        // fragment. The commit is asynchronous, so the fragment cannot yet be
                        // found by its tag when onClick returns.
                        routerActivity.supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, AutoCaptureFragment3(), "LvFragment")
                            .commit()
                        val toolbar = routerActivity.findViewById<Toolbar>(R.id.tool_bar)
                        // The title string is formatted with the view model's cameraName.
                        toolbar.title = routerActivity.getString(R.string.toolbar_title_live_view, cameraName)
                        toolbar.setNavigationIcon(R.drawable.icon_back_white)
                        // All three screen-opening branches give the back arrow
                        // NavigationClickListener(0) instead of this class.
                        toolbar.setNavigationOnClickListener(NavigationClickListener(0))
                        router.setOverlayVisible(true)
                        host.lvIcon.setSelected(!host.lvIcon.isSelected)
                        host.lvText.setSelected(!(host.lvText.isSelected))
                        view.setSelected(!(view.isSelected))
                    }
                }
            }
            // Camera settings button
            4 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // The same duplicate guard as live view, keyed on the CameraSettingFragment
                    // tag.
                    if (host.activity?.supportFragmentManager
                            ?.findFragmentByTag("CameraSettingFragment") !is CameraSettingFragment
                    ) {
                        host.closeOpenTab()
                        host.viewModel.isRecording = false
                        val router = host.router
                        val cameraName = host.viewModel.cameraName
                        router.prepareCameraSettingScreen()
                        val routerActivity = router.activity
                        routerActivity.supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, CameraSettingFragment(), "CameraSettingFragment")
                            .commit()
                        val toolbar = routerActivity.findViewById<Toolbar>(R.id.tool_bar)
                        toolbar.title = routerActivity.getString(R.string.toolbar_title_camera_setting, cameraName)
                        toolbar.setNavigationIcon(R.drawable.icon_back_white)
                        toolbar.setNavigationOnClickListener(NavigationClickListener(0))
                        router.setOverlayVisible(true)
                        host.cameraSettingIcon.setSelected(!host.cameraSettingIcon.isSelected)
                        host.cameraSettingText.setSelected(!(host.cameraSettingText.isSelected))
                        view.setSelected(!(view.isSelected))
                    }
                }
            }
            // Autocapture button
            else-> {
                // This branch is reached by action 5 and by every other value not matched above,
                // including negative ones.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    if (host.activity?.supportFragmentManager
                            ?.findFragmentByTag("AcFragment") !is AutoCaptureFragment
                    ) {
                        host.closeOpenTab()
                        // Reset the capture area unless focus metering is automatic
                        if (host.viewModel.stillFocusMeteringMode != CameraStillFocusMeteringMode.AUTO) {
                            val cameraState: CameraState = host.viewModel.captureAreaInfo
                            cameraState.sensorConfig = SensorConfig()
                            // postValue delivers on the main thread later, so observers see the
                            // value only after this click handler returns.
                            host.viewModel.gallerySortLiveData.postValue(cameraState)
                        }
                        host.viewModel.isRecording = false
                        val router = host.router
                        val cameraName = host.viewModel.cameraName
                        val routerActivity = router.activity
                        routerActivity.supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, AutoCaptureFragment(), "AcFragment")
                            .commit()
                        val toolbar = routerActivity.findViewById<Toolbar>(R.id.tool_bar)
                        toolbar.title = routerActivity.getString(R.string.toolbar_title_auto_capture, cameraName)
                        toolbar.setNavigationIcon(R.drawable.icon_back_white)
                        toolbar.setNavigationOnClickListener(NavigationClickListener(0))
                        router.setOverlayVisible(true)
                        // Only the text is toggled here, and the icon is set to a resource chosen
                        // by mode.
                        host.acText.setSelected(!(host.acText.isSelected))
                        // EXECUTE_MODE shows icon_execute, and any other mode shows icon_stop.
                        if (host.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
                            host.acIcon.setImageResource(R.drawable.icon_execute)
                        } else {
                            host.acIcon.setImageResource(R.drawable.icon_stop)
                        }
                    }
                }
            }
        }
    }
}
