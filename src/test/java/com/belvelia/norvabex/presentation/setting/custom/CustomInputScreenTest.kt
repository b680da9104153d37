package com.belvelia.norvabex.presentation.setting.custom

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.debounce.MediaUtils
import app.realm.store.SuggestListRepository
import app.resources.ResourceResolver
import com.belvelia.norvabex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J28: custom input settings: the suggestion lists by IPTC field, one field's list shows its stored words. */
@RunWith(RobolectricTestRunner::class)
class CustomInputScreenTest {

    private fun idleUntil(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun suggestionListsOpenOnTheFieldsWords() {
        val activity = Robolectric.buildActivity(CustomInputSettingActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag("custom_input_setting")?.view != null })

        val settings = manager.findFragmentByTag("custom_input_setting")!!.requireView()

        // the IPTC field list: the first field is switched on for custom input
        MediaUtils.frameRateLoading = false
        settings.findViewById<View>(R.id.frameListButton).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_custom")?.view != null })
        val fields = manager.findFragmentByTag("iptc_custom")!!.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(idleUntil { fields.childCount > 0 })
        MediaUtils.frameRateLoading = false
        fields.getChildAt(0).findViewById<View>(R.id.ivthumbnail_header_license).performClick()
        MediaUtils.frameRateLoading = false
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_custom") == null })

        // the suggestion lists show the switched-on field only
        MediaUtils.frameRateLoading = false
        settings.findViewById<View>(R.id.nameListButton).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("custom_input_setting_list")?.view != null })
        val lists = manager.findFragmentByTag("custom_input_setting_list")!!.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(idleUntil { lists.adapter?.itemCount == 1 && lists.childCount == 1 })

        // the first field's list, with two words stored as the IPTC editor stores them
        val repository = SuggestListRepository(ResourceResolver(activity.application))
        val type = repository.findAll().single { it.getVisibility() }.getType()
        repository.addSuggestObject(type, "Kobe")
        repository.addSuggestObject(type, "Oslo")
        MediaUtils.frameRateLoading = false
        lists.getChildAt(0).findViewById<View>(R.id.constraintLayoutContent).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("suggest_list")?.view != null })
        val words = manager.findFragmentByTag("suggest_list")!!.requireView().findViewById<RecyclerView>(R.id.suggest_list)
        assertTrue(idleUntil { words.adapter!!.itemCount == 2 })
        assertEquals(View.GONE, manager.findFragmentByTag("suggest_list")!!.requireView().findViewById<View>(R.id.suggest_empty_text).visibility)

        // back closes the word list and leaves the field lists
        MediaUtils.frameRateLoading = false
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { manager.findFragmentByTag("suggest_list") == null })
        assertTrue(manager.findFragmentByTag("custom_input_setting_list") != null)
    }
}
