/*
 * Drives the top screen from the album list into the app menu and back. TopScreens.start, shown,
 * tap and tapNavigation move the activity, and shadowOf(top) captures the activities each row
 * starts. The menu has to be open before its rows are checked or tapped.
 */
package app.settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import app.album.AlbumListFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import com.belvelia.norvabex.presentation.top.TopScreens.tapNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notice icon opens the app menu (free plan shown), its rows open their pages, back closes it. */
@RunWith(RobolectricTestRunner::class)
class AppMenuTest {

    @Test
    fun menuOpensFromTheToolbarItsRowsLeadOnAndBackReturnsToTheAlbums() {
        // agreed = true starts the top screen on the album list.
        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        top.tapNavigation()
        // shown returns the fragment under the tag, here the menu as a SettingsFragment.
        val menu = top.shown("app_menu") as SettingsFragment
        // The menu locks the activity to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, top.requestedOrientation)
        // Each row a user taps shows a word and has a size; the page hides the album list under it.
        val rows = listOf(R.id.rl_micro_sdcard_menu, R.id.sl_release_note_menu, R.id.sl_usage_instructions_menu, R.id.sl_privacy_policy_menu,
            R.id.cl_feedback_menu, R.id.sl_third_party_modules_menu, R.id.sl_terms_of_camera_use_menu, R.id.sl_terms_of_app_use_menu,
            R.id.sl_subscribe_info_menu, R.id.sl_menu_subscribe, R.id.sl_upgrade_menu, R.id.sl_restore_menu)
        for (id in rows) {
            val row = menu.requireView().findViewById<android.view.ViewGroup>(id)
            val label = row.getChildAt(0) as android.widget.TextView
            // A row passes only when it has a laid-out width and height and its first child shows
            // non-blank text, and the entry name in the message identifies the failing row.
            assertTrue(top.resources.getResourceEntryName(id), row.width > 0 && row.height > 0 && label.text.isNotBlank())
        }
        // A background on the menu's root covers the album list below it.
        assertTrue(menu.requireView().background != null)
        // Behind the gate: the free plan shows the trial notice.
        assertEquals(View.VISIBLE, menu.requireView().findViewById<View>(R.id.tv_trial_notice).visibility)

        top.tap("app_menu", R.id.sl_release_note_menu)
        // nextStartedActivity is the intent the last tap started: a VIEW intent for an https
        // address.
        val help = shadowOf(top).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertTrue(help.dataString!!.startsWith("https://"))

        top.tap("app_menu", R.id.sl_third_party_modules_menu)
        assertEquals(FtpSettingActivity::class.java.name, shadowOf(top).nextStartedActivity.component!!.className)

        top.tapNavigation()
        // idleUntil keeps running the looper until the menu fragment is removed, then the album
        // list shows again.
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("app_menu") == null })
        assertTrue(top.shown("albumList") is AlbumListFragment)
    }
}
