/*
 * Makes a span of text clickable and styles it, with the action picked by the type given at
 * construction and the caller cast to the fragment that action expects. Most link types open a
 * help page through an ACTION_VIEW intent and skip the click while the shared
 * MediaUtils.frameRateLoading flag is set. Three of them also set that flag themselves and launch
 * a 400 ms coroutine on the main dispatcher. The billing link instead adds a detail fragment at
 * most once. updateDrawState gives every type the same look: no underline and the slateBlue
 * colour.
 */
package app.camera.menu

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.album.LanvoToFirstMessageFragment
import app.album.WifiFirstMessageFragment
import app.analytics.AnalyticsLogger
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dialog.LinkMessageDialogFragment
import app.dispatch2.TaggedDispatcher
import app.guide.BillingFragment
import app.guide.PlanFragment
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import wifi.camera.ui.WifiConnectFragment

/**
 * caller must be the fragment type that matches type, for example a PlanFragment for
 * BILLING_DETAIL, or both methods fail on the cast.
 */
class CameraMenuLinkSpan(val type: Int, val caller: Fragment) : ClickableSpan() {
    override fun onClick(view: View) {
        when (type) {
            CAMERA_SETTING_HELP -> {
                // This link is skipped while the shared flag is set, but unlike some branches
                // below it does not set the flag itself.
                if (!MediaUtils.frameRateLoading) {
                    val fragment = caller as CameraMenuFragment
                    val activity = fragment.activity
                    if (activity != null) {
                        val toolbar = activity.findViewById<Toolbar>(R.id.menu_folder_bar)
                        val menuItem = toolbar?.menu?.findItem(R.id.menu_setting)
                        // The settings menu item is disabled before the help page opens, and this
                        // class never re-enables it.
                        menuItem?.isEnabled = false
                    }
                    // The analytics call is made through AnalyticsLogger before the help page is
                    // opened.
                    AnalyticsLogger.runAfter(TaggedDispatcher(5, fragment))
                    val url =
                        MediaUtils.getHelpUrl(StringUtils.UrlKey.CAMERA_SETTING_HELP.value)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    fragment.startActivity(intent)
                }
            }
            WIFI_SETTING_HELP_ICON -> {
                if (!MediaUtils.frameRateLoading) {
                    val url = MediaUtils.getHelpUrl(StringUtils.UrlKey.WIFI_HELP_ICON.value)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    val fragment = caller as WifiConnectFragment
                    fragment.startActivity(intent)
                }
            }
            FRAME_IO_FIRST_MESSAGE -> {
                if (!MediaUtils.frameRateLoading) {
                    // Setting the flag before launching makes repeated taps fall through the guard
                    // above instead of opening several help pages.
                    MediaUtils.frameRateLoading = true
                    // SleepDispatchCoroutine gets 400 ms and runs on the main dispatcher; it is
                    // not awaited.
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val url = MediaUtils.getHelpUrl(StringUtils.UrlKey.FRAME_IO_HELP.value)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    val fragment = caller as LanvoToFirstMessageFragment
                    fragment.startActivity(intent)
                }
            }
            WIFI_FIRST_MESSAGE -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // This uses the same help key as the Wi-Fi connect icon link.
                    val url = MediaUtils.getHelpUrl(StringUtils.UrlKey.WIFI_HELP_ICON.value)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    val fragment = caller as WifiFirstMessageFragment
                    fragment.startActivity(intent)
                }
            }
            BILLING_DETAIL -> {
                val fragment = caller as PlanFragment
                val activity = fragment.router.activity
                // A new fragment is added only when none is tagged free_plan_detail, so repeated
                // taps leave one detail page. This branch ignores the busy flag.
                if (activity.supportFragmentManager.findFragmentByTag("free_plan_detail") == null) {
                    val manager = activity.supportFragmentManager
                    // The same show animation is passed for both animation arguments.
                    val transaction = FragmentUtils.createTransition(manager, manager, R.anim.anim_show_editor, R.anim.anim_show_editor)
                    transaction.add(R.id.contents_layout,
                        BillingFragment(), "free_plan_detail")
                    transaction.commit()
                }
            }
            else -> {
                // Any other type, such as 5, opens the recommended cable help from a
                // LinkMessageDialogFragment.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val url = MediaUtils.getHelpUrl(StringUtils.UrlKey.RECOMMENDED_CABLE_HELP.value)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    val fragment = caller as LinkMessageDialogFragment
                    fragment.startActivity(intent)
                }
            }
        }
    }

    /**
     * Every branch applies the same style and only the cast differs, so caller must still match
     * type. context!! throws when the fragment is not attached.
     */
    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            CAMERA_SETTING_HELP -> {
                ds.isUnderlineText = false
                val fragment = caller as CameraMenuFragment
                ds.color = fragment.context!!.resources.getColor(R.color.slateBlue, null)
            }
            WIFI_SETTING_HELP_ICON -> {
                ds.isUnderlineText = false
                val fragment = caller as WifiConnectFragment
                ds.color = fragment.context!!.resources.getColor(R.color.slateBlue, null)
            }
            FRAME_IO_FIRST_MESSAGE -> {
                ds.isUnderlineText = false
                val fragment = caller as LanvoToFirstMessageFragment
                ds.color = fragment.context!!.resources.getColor(R.color.slateBlue, null)
            }
            WIFI_FIRST_MESSAGE -> {
                ds.isUnderlineText = false
                val fragment = caller as WifiFirstMessageFragment
                ds.color = fragment.context!!.resources.getColor(R.color.slateBlue, null)
            }
            BILLING_DETAIL -> {
                ds.isUnderlineText = false
                val fragment = caller as PlanFragment
                ds.color = fragment.context!!.resources.getColor(R.color.slateBlue, null)
            }
            else -> {
                ds.isUnderlineText = false
                val fragment = caller as LinkMessageDialogFragment
                ds.color = fragment.context!!.resources.getColor(R.color.slateBlue, null)
            }
        }
    }

    /**
     * These are the values for type; any other value is the cable help link.
     */
    companion object {
        const val CAMERA_SETTING_HELP = 0
        const val WIFI_SETTING_HELP_ICON = 1
        const val FRAME_IO_FIRST_MESSAGE = 2
        const val WIFI_FIRST_MESSAGE = 3
        const val BILLING_DETAIL = 4
    }
}
