package com.belvelia.norvabex.presentation.setting.iptc.preset

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.debounce.MediaUtils
import app.iptc2.IptcSettingFragment
import app.realm.store.IptcPresetRepository
import com.belvelia.norvabex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J26: a new IPTC preset is opened from the preset list, filled in, saved with the check item and listed. */
@RunWith(RobolectricTestRunner::class)
class IptcPresetScreenTest {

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
    fun newPresetIsSavedAndListed() {
        val activity = Robolectric.buildActivity(IptcPresetActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_preset_list")?.view != null })
        val list = manager.findFragmentByTag("iptc_preset_list")!!.requireView()
        assertTrue(idleUntil { list.findViewById<View>(R.id.text_no_iptc_preset).visibility == View.VISIBLE })

        MediaUtils.frameRateLoading = false
        assertTrue(shadowOf(activity).clickMenuItem(R.id.sub_menu_add))
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit")?.view != null })
        val edit = manager.findFragmentByTag("iptc_edit") as IptcSettingFragment
        // the field input writes the chosen field of the preset being edited
        edit.presetViewModel.apply {
            currentField = "NAME"; setFieldValue(editedIptc, "Wedding")
            currentField = "CREATOR"; setFieldValue(editedIptc, "A. Photographer")
        }

        MediaUtils.frameRateLoading = false
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_iptc_edit_check))
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit") == null })
        val presets = IptcPresetRepository().findAll()
        assertEquals(1, presets.size)
        assertEquals("Wedding", presets[0].category)
        assertEquals("A. Photographer", presets[0].mimeType)
        assertTrue(idleUntil { list.findViewById<RecyclerView>(R.id.iptc_preset_list).adapter!!.itemCount == 1 })
        assertEquals(View.INVISIBLE, list.findViewById<View>(R.id.text_no_iptc_preset).visibility)
        assertNull(manager.findFragmentByTag("iptc_edit"))
    }
}
