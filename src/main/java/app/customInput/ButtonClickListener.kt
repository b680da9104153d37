/*
 * Taps on the two list buttons are debounced through the shared MediaUtils.frameRateLoading flag:
 * a tap first sets the flag, and a coroutine clears it 400 ms later on the main thread. The
 * accepted tap then sets the action bar title and adds a list fragment through the activity
 * reached via owner.router.
 */
package app.customInput

import android.view.View
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Index 0 opens the IPTC field list (ReorderableListFragment), and any other index opens
 * CustomInputListFragment. Both are added on top of the same container with the same animation.
 */
class ButtonClickListener(val owner: SettingsFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The flag is shared with the menu handlers in SettingsFragment, so a tap within
                // 400 ms of any other guarded tap is ignored.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // GlobalScope is not bound to this view or fragment, so the flag is still
                    // cleared if the screen closes before the delay ends.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val activity = owner.router.activity
                    activity.supportActionBar?.setTitle(activity.getString(R.string.button_click_title_1bb))
                    activity.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_setting, com.belvelia.norvabex.R.anim.anim_show_setting)
                        .add(R.id.container, ReorderableListFragment(), "iptc_custom")
                        .commit()
                }
            }

            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val activity = owner.router.activity
                    activity.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(com.belvelia.norvabex.R.anim.anim_show_setting, com.belvelia.norvabex.R.anim.anim_show_setting)
                        .add(R.id.container, CustomInputListFragment(), "custom_input_setting_list")
                        .commit()
                    // Unlike index 0, the title is set after commit here; commit only schedules
                    // the transaction, so in both branches the title changes before the fragment
                    // is shown.
                    activity.supportActionBar?.setTitle(activity.getString(R.string.button_click_title_235))
                }
            }
        }
    }
}
