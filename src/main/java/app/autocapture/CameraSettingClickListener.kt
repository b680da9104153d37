/*
 * Handles clicks on the rows of the AF/WB settings screen, and the constructor's field picks which
 * row this listener serves. Cases 0 to 5 ask the fragment's view model to open an option list.
 * Each call passes the AF_WB category, the row's localized name, the row's AfWbCategory ordinal
 * and the index of the current choice. Any other field instead adds WhiteBalanceFragment over the
 * container and switches the toolbar to a back arrow. Every branch first checks and sets the
 * shared MediaUtils.frameRateLoading flag, so a click that arrives while the flag is already set
 * does nothing.
 */
package app.autocapture

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.camera.ClickHandler
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CameraSettingClickListener(val activity: AfWbSettingFragment, val field: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (field) {
            0 -> {
                // The flag is set before the 400 ms coroutine is launched and before the view
                // model call, so a second tap is dropped even if it lands during that work. This
                // listener never clears the flag itself.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // The current choice is the ordinal of the fragment's focusMode, so the list's
                    // order must match the FocusModeDetail declaration order.
                    activity.viewModel.showSettingOptions(CameraSettingCategory.AF_WB, activity.requireActivity().getString(AfWbCategory.FOCUS_MODE.categoryName), AfWbCategory.FOCUS_MODE.ordinal, activity.focusMode.ordinal)
                }
            }

            1 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    val model = activity.viewModel
                    val category = CameraSettingCategory.AF_WB
                    val name = activity.requireActivity().getString(AfWbCategory.AF_AREA_MODEM.categoryName)
                    val ordinal = AfWbCategory.AF_AREA_MODEM.ordinal
                    val afAreaModeSetting = activity.viewModel.stillFocusMeteringMode
                    // Index of the current metering mode among the selectable modes, -1 if absent
                    var selectedIndex = -1
                    var index = 0
                    // The match uses identity (===), not equals. For a list [A, B, C] with B as
                    // the current mode, selectedIndex becomes 1. If no entry matches, -1 is passed
                    // on, and if several entries match, the last one wins.
                    for (item in activity.viewModel.getFocusMeteringModes()) {
                        if (item === afAreaModeSetting) {
                            selectedIndex = index
                        }
                        index++
                    }
                    model.showSettingOptions(category, name, ordinal, selectedIndex)
                }
            }

            2 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    // Rows 2 to 5 each pass the ordinal of one fragment field (wideAreaDetail,
                    // wbTypeDetail and so on) as the selected index.
                    activity.viewModel.showSettingOptions(CameraSettingCategory.AF_WB, activity.requireActivity().getString(AfWbCategory.WIDE_AREA_AF.categoryName), AfWbCategory.WIDE_AREA_AF.ordinal, activity.wideAreaDetail.ordinal)
                }
            }

            3 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    activity.viewModel.showSettingOptions(CameraSettingCategory.AF_WB, activity.requireActivity().getString(AfWbCategory.WB_TYPE.categoryName), AfWbCategory.WB_TYPE.ordinal, activity.wbTypeDetail.ordinal)
                }
            }

            4 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    activity.viewModel.showSettingOptions(CameraSettingCategory.AF_WB, activity.requireActivity().getString(AfWbCategory.WB_AUTO_TYPE.categoryName), AfWbCategory.WB_AUTO_TYPE.ordinal, activity.wbAutoTypeDetail.ordinal)
                }
            }

            5 -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    activity.viewModel.showSettingOptions(CameraSettingCategory.AF_WB, activity.requireActivity().getString(AfWbCategory.WB_FLUORESCENT_TYPE.categoryName), AfWbCategory.WB_FLUORESCENT_TYPE.ordinal, activity.fluorescentTypeDetail.ordinal)
                }
            }

            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))
                    val router = activity.settingsRouter
                    val hostActivity = router.activity
                    val fragmentManager = hostActivity.supportFragmentManager
                    // The same animation resource is given for both transition slots, and the
                    // fragment manager is passed twice.
                    val transaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, com.belvelia.norvabex.R.anim.anim_show_setting, com.belvelia.norvabex.R.anim.anim_show_setting)
                    // The fragment is added rather than replaced, so the fragment below stays in
                    // the container. It is registered under the tag "ColorTemperatureFragment",
                    // which differs from its class name.
                    transaction.add(R.id.container, WhiteBalanceFragment(), "ColorTemperatureFragment")
                    transaction.commit()
                    val toolbar = hostActivity.findViewById<Toolbar>(R.id.tool_bar)
                    toolbar.setNavigationIcon(R.drawable.ic_nav_back)
                    // The navigation click goes to a ClickHandler built from the router and the
                    // value 28.
                    toolbar.setNavigationOnClickListener(ClickHandler(router, 28))
                    hostActivity.supportActionBar?.title = hostActivity.getString(R.string.camera_setting_click_title_21e)
                    // After the new screen is shown, the router hides its overlay and updates the
                    // auto-capture tag bar with true.
                    router.setOverlayVisible(false)
                    activity.settingsRouter.updateAutoCaptureTagBar(true)
                }
            }
        }
    }
}
