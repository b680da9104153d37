/*
 * Drives the custom input settings screen the way a user would, under Robolectric, starting from
 * the album list's app menu. The companion's helpers clear the stored field rows, open the screen,
 * answer the import file pick and switch IPTC fields on, and other screen tests reuse them. Each
 * step taps a view, then waits with idleUntil until the next fragment tag has a view. Before most
 * taps the test also waits for MediaUtils.frameRateLoading to turn false. What the screen stored
 * is then read back through SuggestListRepository.
 */
package com.belvelia.norvabex.presentation.setting.custom

import app.testing.idleUntil
import app.testing.startFromAppMenu
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import app.testing.tapMenuRow
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import app.customInput.DetailFragment
import app.data.FrameSettingAccessor
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import android.view.View
import app.autocapture.buttonUnderWord
import androidx.recyclerview.widget.RecyclerView
import app.debounce.MediaUtils
import app.realm.store.SuggestListRepository
import app.resources.ResourceResolver
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Custom input settings: the suggestion lists by IPTC field, one field's list shows its stored words. */
@RunWith(RobolectricTestRunner::class)
class CustomInputScreenTest {
    /**
     * Holds the JSON file that the import test picks.
     */
    @get:Rule val tmp = TemporaryFolder()

    companion object {
        /** The lists live in the process-wide store: a test starts from the seeded ones. */
        fun seededLists() {
            val realm = io.realm.Realm.getDefaultInstance()
            // Deletes every stored FrameSettingAccessor in one transaction of the default Realm,
            // so rows left by an earlier test are gone.
            realm.executeTransaction { realm.where(FrameSettingAccessor::class.java).findAll().deleteAllFromRealm() }
        }

        /** The custom input screen opened from the app menu of [top], on its settings. */
        fun openCustomInput(top: TopActivity): CustomInputSettingActivity =
            top.startFromAppMenu(R.id.sl_terms_of_app_use_menu, CustomInputSettingActivity::class.java).also { activity ->
                assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("custom_input_setting")?.view != null })
            }

        /** The import item's file pick answered with [file]: its lists' words are added. */
        fun importWords(activity: CustomInputSettingActivity, file: File) {
            // Taps the toolbar's Import item, which starts a file pick for a result; the next
            // lines answer it with RESULT_OK and the file's Uri as data, as a picker would.
            activity.tapMenuRow("Import", R.id.toolbar)
            // This is null if Import started no activity, and reading its intent then throws and
            // fails the test.
            val pick = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }

        /** In the custom input screen of [top]'s app menu, the IPTC fields [types] are switched on by their rows' switches; back closes the screen. */
        fun switchOn(top: TopActivity, vararg types: String) {
            val activity = openCustomInput(top)
            val manager = activity.supportFragmentManager
            // Every tap in these tests is made only once frameRateLoading is false.
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            // frameListButton opens the IPTC field list, whose fragment tag is iptc_custom.
            manager.findFragmentByTag("custom_input_setting")!!.requireView().findViewById<View>(R.id.frameListButton).tapAsUser()
            assertTrue(idleUntil { manager.findFragmentByTag("iptc_custom")?.view != null })
            val fields = manager.findFragmentByTag("iptc_custom")!!.requireView().findViewById<RecyclerView>(R.id.list)
            for (type in types) {
                // Finds the row whose FrameSettingAccessor has the wanted frameSource; an unknown
                // type gives -1, and the wait that follows then fails.
                val at = ((fields.adapter as app.callback.MultiTypeAdapter).items as List<*>).indexOfFirst { (it as FrameSettingAccessor).frameSource == type }
                fields.scrollToPosition(at)
                // findViewHolderForAdapterPosition stays null until the scrolled-to row is laid
                // out, so the test waits for it.
                assertTrue(idleUntil(100) { fields.findViewHolderForAdapterPosition(at) != null && !MediaUtils.frameRateLoading })
                val toggle = fields.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<ImageView>(R.id.ivthumbnail_header_license)
                // The switch is tapped only when it is not selected, so a field that is already on
                // stays on; an extra tap would turn it off.
                if (!toggle.isSelected) toggle.tapAsUser()
            }
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            // The first back closes the field list, and its removal is awaited. The second back
            // closes the custom input screen.
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(idleUntil { manager.findFragmentByTag("iptc_custom") == null })
            activity.onBackPressedDispatcher.onBackPressed()
            // A condition that holds at once hands the looper one more turn before the caller goes
            // on.
            idleUntil { true }
        }
    }

    /**
     * Each test starts with the stored field rows cleared, so the first field's switch starts off.
     */
    @Before fun lists() = seededLists()

    @Test
    fun suggestionListsOpenOnTheFieldsWords() {
        val activity = openCustomInput(startOnAlbumList())
        val manager = activity.supportFragmentManager
        val settings = manager.findFragmentByTag("custom_input_setting")!!.requireView()

        // the IPTC field list, over the custom input screen: the first field is switched on by its row's switch
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        settings.findViewById<View>(R.id.frameListButton).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_custom")?.view != null })
        val fieldList = manager.findFragmentByTag("iptc_custom")!!.requireView()
        // A background and a clickable root keep the screen underneath from showing through or
        // taking taps.
        assertTrue("the field list hides the screen under it", fieldList.background != null && fieldList.isClickable)
        val fields = fieldList.findViewById<RecyclerView>(R.id.list)
        assertTrue(idleUntil { fields.childCount > 0 })
        // Child 0 is the first field's row; its ImageView is the switch, and it is selected while
        // the field is on.
        val toggle = fields.getChildAt(0).findViewById<ImageView>(R.id.ivthumbnail_header_license)
        assertTrue("the switch shows its state", toggle.drawable != null && !toggle.isSelected)
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        toggle.tapAsUser()
        assertTrue(toggle.isSelected)
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_custom") == null })

        // the suggestion lists show the switched-on field only; its list opens, with no words yet
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        // nameListButton opens the suggestion lists, tagged custom_input_setting_list.
        settings.findViewById<View>(R.id.nameListButton).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("custom_input_setting_list")?.view != null })
        val lists = manager.findFragmentByTag("custom_input_setting_list")!!.requireView().findViewById<RecyclerView>(R.id.list)
        // Exactly one list is in the adapter, and one row is drawn: the field that was just
        // switched on.
        assertTrue(idleUntil { lists.adapter?.itemCount == 1 && lists.childCount == 1 })
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        // Tapping the row's content opens that field's words, tagged suggest_list; since no word
        // is stored, the empty text shows.
        lists.getChildAt(0).findViewById<View>(R.id.constraintLayoutContent).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("suggest_list")?.view != null })
        assertTrue(idleUntil { manager.findFragmentByTag("suggest_list")!!.requireView().findViewById<View>(R.id.suggest_empty_text).isShown })

        // back closes the word list and leaves the field lists
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { manager.findFragmentByTag("suggest_list") == null })
        // Back removes only the word list; the suggestion lists fragment stays.
        assertTrue(manager.findFragmentByTag("custom_input_setting_list") != null)
    }

    @Test
    fun importedWordsAreReorderedAndRemovedInTheFieldsList() {
        // One CITY list with four words, enough to trace one swap and two deletes.
        val file = tmp.newFile("words.json").apply {
            writeText("""[{"type":"CITY","nickname":"City","suggestObjects":["Kobe","Oslo","Rome","Lima"],"order":0,"visibility":true}]""")
        }
        val activity = openCustomInput(startOnAlbumList())
        val manager = activity.supportFragmentManager
        // A repository over the application's store reads what the screen wrote.
        val repository = SuggestListRepository(ResourceResolver(activity.application))
        fun words() = repository.findByType("CITY")!!.getSuggestObjects().map { it.getValue() }

        // add: the import item's file pick appends the file's words to the field's list
        importWords(activity, file)
        // The words are stored after the result is handled, so the test waits until all four are
        // there.
        assertTrue(idleUntil { repository.findByType("CITY")?.getSuggestObjects()?.size == 4 })

        // the field's list opened from the suggestion lists
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        manager.findFragmentByTag("custom_input_setting")!!.requireView().findViewById<View>(R.id.nameListButton).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("custom_input_setting_list")?.view != null })
        val lists = manager.findFragmentByTag("custom_input_setting_list")!!.requireView().findViewById<RecyclerView>(R.id.list)
        // A lambda so the position is looked up again on each wait, because the adapter's items
        // can change; it is -1 while CITY is not listed.
        val city = { (lists.adapter as app.callback.MultiTypeAdapter).let { a -> (a.items as List<*>).indexOfFirst { (it as FrameSettingAccessor).type == "CITY" } } }
        assertTrue(idleUntil { city() >= 0 && lists.findViewHolderForAdapterPosition(city()) != null })
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        lists.findViewHolderForAdapterPosition(city())!!.itemView.findViewById<View>(R.id.constraintLayoutContent).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("suggest_list")?.view != null })
        val detail = manager.findFragmentByTag("suggest_list") as DetailFragment
        val rows = detail.requireView().findViewById<RecyclerView>(R.id.suggest_list)
        assertTrue(idleUntil { rows.adapter!!.itemCount == 4 && rows.childCount == 4 })

        // reorder: the screen's drag callback takes the first word onto the third, which swaps them in the stored list
        val drag = (0 until rows.itemDecorationCount).map { rows.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The ItemTouchHelper's private mCallback is read by reflection, so onMove can be called
        // without simulating a drag gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(drag) as ItemTouchHelper.Callback
        // Moving position 0 onto 2 swaps the two words: Kobe, Oslo, Rome, Lima becomes Rome, Oslo,
        // Kobe, Lima, with Oslo left in place.
        callback.onMove(rows, rows.findViewHolderForAdapterPosition(0)!!, rows.findViewHolderForAdapterPosition(2)!!)
        assertEquals(listOf("Rome", "Oslo", "Kobe", "Lima"), words())

        // remove twice: the bar's Edit item, words picked, the delete button confirmed; each delete leaves no pick
        fun deletePicked(left: List<String>, vararg at: Int) {
            // The parameter left is the expected stored and shown list after the delete; at holds
            // the adapter positions to pick.
            activity.tapMenuRow("Edit", R.id.toolbar)
            for (i in at) {
                // The test waits for each row's rowContainer to show before tapping it.
                assertTrue(idleUntil { rows.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.rowContainer)?.visibility == View.VISIBLE })
                assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
                rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.rowContainer).tapAsUser()
            }
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            // the edit bar's button found by its word: the button the word lies on
            detail.requireView().buttonUnderWord("Delete").tapAsUser()
            assertTrue(idleUntil { (manager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog != null })
            val ok = ((manager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            // The confirmation's positive button must read OK.
            assertEquals("OK", ok.text.toString())
            ok.tapAsUser()
            // Reads each drawn row's EditText, so the screen has to match the store and not only
            // the data.
            val shown = { (0 until rows.childCount).map { rows.getChildAt(it).findViewById<EditText>(R.id.editText).text.toString() } }
            assertTrue(idleUntil { words() == left && shown() == left })
            assertTrue("a pick is left after the delete", idleUntil { (0 until rows.childCount).none { rows.getChildAt(it).findViewById<View>(R.id.selectIcon).isSelected } })
        }
        // From Rome, Oslo, Kobe, Lima, picking positions 1 and 3 (Oslo and Lima) leaves Rome and
        // Kobe; then picking position 0 (Rome) leaves Kobe.
        deletePicked(listOf("Rome", "Kobe"), 1, 3)
        deletePicked(listOf("Kobe"), 0)
    }
}
