package appsetting

import app.testing.touchOverAsUser
import android.webkit.WebView
import app.eula.EulaFragment
import com.belvelia.norvabex.R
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

/** The app menu's use-agreement and app-setting pages open over the menu and close back to it; the stop-purchasing page takes a finger over it. */
@RunWith(RobolectricTestRunner::class)
class MenuPagesTest {

    @Test
    fun agreementAndAppSettingOpenFromTheMenuAndCloseBackToIt() {
        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        top.tapNavigation()
        top.shown("app_menu")
        // each page's bar says which page it is
        assertEquals("Menu", top.supportActionBar!!.title)

        top.tap("app_menu", R.id.sl_upgrade_menu)
        val agreement = top.shown("use_agreement") as EulaFragment
        assertEquals("Terms of use", top.supportActionBar!!.title)
        // pages over the menu hide it under the theme's background
        assertTrue(agreement.requireView().background != null)
        val page = shadowOf(agreement.requireView().findViewById<WebView>(R.id.browser)).lastLoadedUrl
        top.assets.open(page.removePrefix("file:///android_asset/")).close()
        // a finger on the page where the menu's Terms of use row lies under it reaches the page, not the row
        val menu = top.supportFragmentManager.findFragmentByTag("app_menu")!!.requireView()
        assertTrue(TopScreens.idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        agreement.requireView().touchOverAsUser(menu.findViewById(R.id.sl_upgrade_menu))
        top.tapNavigation()
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("use_agreement") == null })
        top.shown("app_menu")
        assertEquals("Menu", top.supportActionBar!!.title)

        // App settings shows the agreement page that the router adds there
        top.tap("app_menu", R.id.sl_menu_subscribe)
        val setting = top.shown("app_setting").requireView()
        assertTrue(setting.background != null)
        assertEquals("App settings", top.supportActionBar!!.title)
        assertEquals(page, shadowOf(setting.findViewById<WebView>(R.id.browser)).lastLoadedUrl)
        // nor where the App settings row lies under it
        assertTrue(TopScreens.idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        setting.touchOverAsUser(menu.findViewById(R.id.sl_menu_subscribe))
        top.tapNavigation()
        assertTrue(TopScreens.idleUntil { top.supportFragmentManager.findFragmentByTag("app_setting") == null })
        top.shown("app_menu")

        // an unpaid user's End of trial opens the stop-purchasing page: a finger on it where the AI filter row lies under it stays on the page
        top.tap("app_menu", R.id.sl_trial_end)
        val stop = top.shown("stoppurchasing").requireView()
        assertTrue(TopScreens.idleUntil { !app.debounce.MediaUtils.frameRateLoading })
        stop.touchOverAsUser(menu.findViewById(R.id.sl_subscribe_info_menu))
    }
}
