package com.belvelia.norvabex.presentation.setting.custom

import app.testing.idleUntil
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.callback.ItemTouchCallback
import app.customInput.DetailFragment
import app.data.FrameSettingAccessor
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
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
    @get:Rule val tmp = TemporaryFolder()

    /** The lists live in the process-wide store: each test starts from the seeded ones. */
    @Before fun seededLists() {
        val realm = io.realm.Realm.getDefaultInstance()
        realm.executeTransaction { realm.where(FrameSettingAccessor::class.java).findAll().deleteAllFromRealm() }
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

    @Test
    fun importedWordsAreReorderedAndRemovedInTheFieldsList() {
        val file = tmp.newFile("words.json").apply {
            writeText("""[{"type":"CITY","nickname":"City","suggestObjects":["Kobe","Oslo","Rome"],"order":0,"visibility":true}]""")
        }
        val activity = Robolectric.buildActivity(CustomInputSettingActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag("custom_input_setting")?.view != null })
        val repository = SuggestListRepository(ResourceResolver(activity.application))
        fun words() = repository.findByType("CITY")!!.getSuggestObjects().map { it.getValue() }

        // add: the import item's file pick appends the file's words to the field's list
        MediaUtils.frameRateLoading = false
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_import))
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(idleUntil { repository.findByType("CITY")?.getSuggestObjects()?.size == 3 })

        // the field's list opened from the suggestion lists
        MediaUtils.frameRateLoading = false
        manager.findFragmentByTag("custom_input_setting")!!.requireView().findViewById<View>(R.id.nameListButton).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("custom_input_setting_list")?.view != null })
        val lists = manager.findFragmentByTag("custom_input_setting_list")!!.requireView().findViewById<RecyclerView>(R.id.list)
        val city = { (lists.adapter as app.callback.MultiTypeAdapter).let { a -> (a.items as List<*>).indexOfFirst { (it as FrameSettingAccessor).type == "CITY" } } }
        assertTrue(idleUntil { city() >= 0 && lists.findViewHolderForAdapterPosition(city()) != null })
        MediaUtils.frameRateLoading = false
        lists.findViewHolderForAdapterPosition(city())!!.itemView.findViewById<View>(R.id.constraintLayoutContent).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("suggest_list")?.view != null })
        val detail = manager.findFragmentByTag("suggest_list") as DetailFragment
        val rows = detail.requireView().findViewById<RecyclerView>(R.id.suggest_list)
        assertTrue(idleUntil { rows.adapter!!.itemCount == 3 && rows.childCount == 3 })

        // reorder: dragging the first word onto the third swaps them in the stored list
        ItemTouchCallback(detail, 2).onMove(rows, rows.findViewHolderForAdapterPosition(0)!!, rows.findViewHolderForAdapterPosition(2)!!)
        assertEquals(listOf("Rome", "Oslo", "Kobe"), words())

        // remove: edit mode, the second word selected, the delete button confirmed
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_edit))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(idleUntil { rows.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.rowContainer)?.visibility == View.VISIBLE })
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rowContainer).performClick()
        MediaUtils.frameRateLoading = false
        detail.requireView().findViewById<View>(R.id.suggest_edit_button).performClick()
        assertTrue(idleUntil { (manager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog != null })
        ((manager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { words() == listOf("Rome", "Kobe") && rows.adapter!!.itemCount == 2 })
    }
}
