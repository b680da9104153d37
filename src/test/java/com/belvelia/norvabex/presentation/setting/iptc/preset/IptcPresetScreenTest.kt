/*
 * Drives the IPTC preset screen under Robolectric from the album list's app menu. Presets are
 * added, copied, edited, deleted, selected, exported and imported through toolbar items, rows and
 * confirmation dialogs. Before each test the preset store is emptied and PickedFolder, a documents
 * provider over a temporary folder, is registered, so the system's file and folder picks can be
 * answered with Uris the app can read and write. openList first switches the CREATOR field on
 * through the custom input screen and then opens the preset list; the companion's helpers let
 * other tests make presets the same way. Results are checked both on screen and through
 * IptcPresetRepository.
 */
package com.belvelia.norvabex.presentation.setting.iptc.preset

import app.testing.idleUntil
import app.testing.startFromAppMenu
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import app.testing.tapMenuRow
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.setting.custom.CustomInputScreenTest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.debounce.MediaUtils
import app.iptc2.IptcSettingFragment
import app.realm.store.IptcPresetRepository
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter
import java.io.File
import app.data.RecordAccessor
import com.google.gson.Gson
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new IPTC preset is opened from the preset list, filled in, saved with the check item and listed. */
@RunWith(RobolectricTestRunner::class)
class IptcPresetScreenTest {
    /**
     * The folder behind PickedFolder is made in here for each test.
     */
    @get:Rule val tmp = TemporaryFolder()

    /** A folder picked in the system's document picker: a documents tree over one temporary folder. */
    open class PickedFolder : ContentProvider() {
        companion object {
            /**
             * Set before each test, before the provider is registered; any query before then
             * throws because the property is lateinit.
             */
            lateinit var root: File
            /**
             * A tree Uri on the test.documents authority with the document id root; it is the
             * answer to the folder pick.
             */
            val tree: Uri get() = DocumentsContract.buildTreeDocumentUri("test.documents", "root")
            /**
             * A document Uri under that tree whose document id is the file name itself.
             */
            fun document(name: String): Uri = DocumentsContract.buildDocumentUriUsingTree(tree, name)
        }
        // The id root is the folder itself, and any other id is a file name directly inside it, so
        // there are no subfolders.
        private fun file(id: String) = if (id == "root") root else File(root, id)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                // A Uri ending in children lists every file in the folder, sorted by name; any
                // other Uri gives one row for its own document id.
                val ids = if (uri.lastPathSegment == "children") root.list()!!.sorted() else listOf(DocumentsContract.getDocumentId(uri))
                // Each requested column is filled with the id, the file name, or the directory or
                // JSON mime type; any other column, such as the flags, gets the create and write
                // flags, so the app may create and write documents.
                for (id in ids) addRow(projection!!.map { column ->
                    when (column) {
                        Document.COLUMN_DOCUMENT_ID -> id
                        Document.COLUMN_DISPLAY_NAME -> file(id).name
                        Document.COLUMN_MIME_TYPE -> if (file(id).isDirectory) Document.MIME_TYPE_DIR else "application/json"
                        else -> Document.FLAG_DIR_SUPPORTS_CREATE or Document.FLAG_SUPPORTS_WRITE
                    }
                })
            }
        // DocumentsContract.createDocument reaches the provider through call. This call makes an
        // empty file with the requested display name in the folder and returns that file's
        // document Uri.
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val name = extras!!.getString(Document.COLUMN_DISPLAY_NAME)!!
            File(root, name).createNewFile()
            return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, document(name)) }
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri) = "application/json"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The presets live in the process-wide store: each test starts with none. */
    @Before fun noPresets() {
        // Sets MediaUtils.paused to false before every test.
        MediaUtils.paused = false
        PickedFolder.root = tmp.newFolder("picked")
        // Registers the provider under the authority that the tree and document Uris use.
        Robolectric.setupContentProvider(PickedFolder::class.java, "test.documents")
        val realm = IptcPresetRepository().realm
        // Deletes every RecordAccessor through the repository's realm, so the preset list starts
        // empty.
        realm.executeTransaction { realm.where(RecordAccessor::class.java).findAll().deleteAllFromRealm() }
    }

    /** The confirmation's button, reading [label], tapped. */
    private fun confirm(manager: FragmentManager, label: String) {
        // Waits until the confirmation's dialog exists before reading its positive button.
        assertTrue(idleUntil { (manager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog != null })
        val button = ((manager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(label, button.text.toString())
        button.tapAsUser()
        // Idling the main looper lets the confirmed action run before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /** The editor's input of the field [type], scrolled to. */
        private fun field(edit: IptcSettingFragment, type: String): EditText? {
            val fields = edit.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // The result is -1 when items is not a list or has no entry of that type, and then
            // null is returned.
            val at = (edit.adapter.items as? List<*>)?.indexOfFirst { (it as SuggestListTemp).type == type } ?: -1
            if (at < 0) return null
            fields.scrollToPosition(at)
            // 20 ms of looper time lets the scrolled-to row be bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The result is null until that position holds an EditTextViewHolder.
            return (fields.findViewHolderForAdapterPosition(at) as? IptcSettingAdapter.EditTextViewHolder)?.editText
        }

        /** Focus on the field [type] and type [text], as a user does. */
        private fun type(edit: IptcSettingFragment, type: String, text: String) {
            // The test waits until the input shows, then taps it for focus before setting its
            // text, as a user would.
            assertTrue("$type field", idleUntil { field(edit, type)?.isShown == true })
            field(edit, type)!!.apply { tapAsUser(); setText(text) }
        }

        /** A preset made as a user makes one: the bar's "Add", the fields [typed] (type to text) typed, "Save preset". */
        private fun addPreset(activity: IptcPresetActivity, vararg typed: Pair<String, String>) {
            activity.tapMenuRow("Add", R.id.toolbar)
            val manager = activity.supportFragmentManager
            // The Add item opens the editor tagged iptc_edit.
            assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit")?.view != null })
            for ((field, text) in typed) type(manager.findFragmentByTag("iptc_edit") as IptcSettingFragment, field, text)
            activity.tapMenuRow("Save preset", R.id.toolbar)
            // Saving closes the editor, and its removal is awaited.
            assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit") == null })
        }

        /** The word shown on [button]: a text of its size at its place. */
        fun wordOn(button: View): String? = (button.parent as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
            .filterIsInstance<TextView>().firstOrNull { it.isShown && it.left == button.left && it.top == button.top && it.width == button.width && it.height == button.height }?.text?.toString()

        /** A preset made on [top]'s app menu IPTC preset screen ([addPreset]); the screen is left. */
        fun addPresetAndLeave(top: TopActivity, vararg typed: Pair<String, String>) {
            // This app menu row opens IptcPresetActivity; the activity is finished once the preset
            // is made.
            val activity = top.startFromAppMenu(R.id.sl_terms_of_camera_use_menu, IptcPresetActivity::class.java)
            addPreset(activity, *typed)
            activity.finish()
        }
    }

    @Test
    fun newPresetIsSavedAndListed() {
        val (activity, listFragment) = openList()
        val manager = activity.supportFragmentManager
        val list = listFragment.requireView()
        // With no presets, the empty-list text is visible.
        assertTrue(idleUntil { list.findViewById<View>(R.id.text_no_iptc_preset).visibility == View.VISIBLE })

        activity.tapMenuRow("Add", R.id.toolbar)
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit")?.view != null })
        val edit = manager.findFragmentByTag("iptc_edit") as IptcSettingFragment
        // each field's label stands above its own input
        val creator = field(edit, "CREATOR")!!
        val label = (creator.parent as View).findViewById<TextView>(R.id.text_type)
        // The label's bottom edge lies at or above the input's top edge.
        assertTrue(label.bottom <= creator.top)
        type(edit, "NAME", "Wedding")
        type(edit, "CREATOR", "A. Photographer")

        activity.tapMenuRow("Save preset", R.id.toolbar)
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit") == null })
        // the editor opened from the preset list titles the bar for the preset list when it stops
        assertEquals(activity.getString(R.string.appbarTitleIptcPresetEdit), activity.supportActionBar!!.title)
        val presets = IptcPresetRepository().findAll()
        assertEquals(1, presets.size)
        // The stored preset holds the typed NAME in category and the CREATOR text in mimeType.
        assertEquals("Wedding", presets[0].category)
        assertEquals("A. Photographer", presets[0].mimeType)
        assertTrue(idleUntil { list.findViewById<RecyclerView>(R.id.iptc_preset_list).adapter!!.itemCount == 1 })
        // With one preset the empty text turns INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.findViewById<View>(R.id.text_no_iptc_preset).visibility)
        assertNull(manager.findFragmentByTag("iptc_edit"))
    }

    /** The app menu's IPTC preset row, the CREATOR field switched on first in the custom input screen. */
    private fun openList(): Pair<IptcPresetActivity, IptcPresetListFragment> {
        val top = startOnAlbumList()
        // CREATOR is switched on first, so the editor has a CREATOR field to fill.
        CustomInputScreenTest.switchOn(top, "CREATOR")
        val activity = top.startFromAppMenu(R.id.sl_terms_of_camera_use_menu, IptcPresetActivity::class.java)
        val manager = activity.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_preset_list")?.view != null })
        return activity to manager.findFragmentByTag("iptc_preset_list") as IptcPresetListFragment
    }

    /** The system picker's answer: the document [name] holding [text] in the picked folder. */
    private fun picked(name: String, text: String): Uri = PickedFolder.document(name).also { File(PickedFolder.root, name).writeText(text) }

    /**
     * Only the drawn rows are searched, not the adapter, so a row that is not laid out gives null.
     */
    private fun row(list: IptcPresetListFragment, name: String): View? {
        val rows = list.requireView().findViewById<RecyclerView>(R.id.iptc_preset_list)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.iptc_preset_label).text == name }
    }

    /** The row's menu (copy or delete) and its confirmation. */
    private fun rowMenu(list: IptcPresetListFragment, name: String, item: String, confirmed: String) {
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        // The row's right preview opens its menu; the item is then picked and the confirmation
        // tapped.
        row(list, name)!!.findViewById<View>(R.id.iptc_preset_right_preview).tapAsUser()
        list.requireActivity().tapMenuRow(item, R.id.toolbar)
        confirm(list.parentFragmentManager, confirmed)
    }

    @Test
    fun presetIsCopiedEditedWithItsNameCutAndDeletedAndTheFiftyFirstIsRefused() {
        val repository = IptcPresetRepository()
        val (activity, list) = openList()
        val manager = list.parentFragmentManager
        // After this step the store holds one preset, Studio.
        addPreset(activity, "NAME" to "Studio", "CREATOR" to "Ann Lee")
        assertTrue(idleUntil { row(list, "Studio") != null })

        // copy: the row's menu, confirmed, stores "<name>_copy" with the same fields
        rowMenu(list, "Studio", "Copy", "OK")
        assertTrue(idleUntil { row(list, "Studio_copy") != null })
        assertEquals("Ann Lee", repository.findAll().single { it.category == "Studio_copy" }.mimeType)

        // edit: the row opens the editor; the name field cuts a long name to the NAME limit (30)
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        row(list, "Studio_copy")!!.tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit")?.view != null })
        val edit = manager.findFragmentByTag("iptc_edit") as IptcSettingFragment
        assertTrue(idleUntil { field(edit, "NAME") != null })
        val name = field(edit, "NAME")!!
        assertEquals("Studio_copy", name.text.toString())
        name.tapAsUser()
        // The 44-character text is cut to its first 30 characters, Harbour regatta, morning ferry.
        name.setText("Harbour regatta, morning ferry to the island")
        assertEquals(30, name.text.length)
        activity.tapMenuRow("Save preset", R.id.toolbar)
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit") == null })
        assertTrue(idleUntil { row(list, "Harbour regatta, morning ferry") != null })

        // delete: the row's menu, confirmed, removes the preset and its row
        rowMenu(list, "Studio", "Delete", "Delete")
        assertTrue(idleUntil { row(list, "Studio") == null })
        // One preset is left, the renamed copy.
        assertTrue(repository.findAll().none { it.category == "Studio" })

        // 50 presets (49 more imported from a picked file): the add item is refused with its message and opens no editor
        activity.tapMenuRow("Import", R.id.toolbar)
        val pickFile = shadowOf(activity).nextStartedActivityForResult
        // 49 presets named Preset 0 to Preset 48 as a JSON array; with the one left, the store
        // reaches 50.
        val more = Gson().toJson(List(49) { IptcTemp().apply { this.name = "Preset $it" } })
        shadowOf(activity).receiveResult(pickFile.intent, Activity.RESULT_OK, Intent().setData(picked("presets.json", more)))
        assertTrue(idleUntil { repository.findAll().size == 50 })
        activity.tapMenuRow("Add", R.id.toolbar)
        // At 50 presets, Add opens no editor.
        assertNull(manager.findFragmentByTag("iptc_edit"))
        // Instead, a toast shows message2, and the count stays at 50.
        assertEquals(activity.getString(R.string.message2), ShadowToast.getTextOfLatestToast())
        assertEquals(50, repository.findAll().size)
    }

    /** Back in select mode (the bar's Select, then its Select) leaves select mode; the preset screen stays open. */
    @Test
    fun backInSelectModeLeavesItAndKeepsTheScreen() {
        val (activity, list) = openList()
        addPreset(activity, "NAME" to "Ferry")
        assertTrue(idleUntil { row(list, "Ferry") != null })
        activity.tapMenuRow("Select", R.id.toolbar)
        activity.tapMenuRow("Select", R.id.toolbar)
        // In select mode each row's icon shows; the test waits for it before pressing back.
        assertTrue(idleUntil(100) { row(list, "Ferry")?.findViewById<View>(R.id.iptc_preset_icon)?.isShown == true && !MediaUtils.frameRateLoading })
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity is not finishing, so back did not close the screen.
        assertTrue("the screen closed", !activity.isFinishing)
        assertTrue(idleUntil { row(list, "Ferry")?.findViewById<View>(R.id.iptc_preset_icon)?.isShown == false })
    }

    @Test
    fun selectedPresetIsExportedToAFileAndImportedBack() {
        val repository = IptcPresetRepository()
        val (activity, list) = openList()
        addPreset(activity, "NAME" to "Ferry", "CREATOR" to "Ann Lee")
        assertTrue(idleUntil { row(list, "Ferry") != null })
        // The row's right preview carries the word Menu on it.
        assertEquals("Menu", wordOn(row(list, "Ferry")!!.findViewById(R.id.iptc_preset_right_preview)))

        // select mode (the bar's Select, then its Select), the preset's check, export as JSON into the picked folder
        activity.tapMenuRow("Select", R.id.toolbar)
        activity.tapMenuRow("Select", R.id.toolbar)
        assertTrue(idleUntil(100) { row(list, "Ferry")?.findViewById<View>(R.id.iptc_preset_icon)?.isShown == true && !MediaUtils.frameRateLoading })
        // Reads the fill colour of the icon's current GradientDrawable, looked up again on each
        // call, so a checked and an unchecked icon can be told apart.
        val check = { (row(list, "Ferry")!!.findViewById<android.widget.ImageView>(R.id.iptc_preset_icon).drawable.current as android.graphics.drawable.GradientDrawable).color?.defaultColor }
        val unchecked = check()
        row(list, "Ferry")!!.findViewById<View>(R.id.iptc_preset_icon).tapAsUser()
        // the checked row's icon looks unlike an unchecked one
        assertTrue(idleUntil { check() != unchecked })
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        // The export button starts a folder pick, ACTION_OPEN_DOCUMENT_TREE, which is answered
        // with the tree Uri.
        list.requireView().findViewById<View>(R.id.button_export).tapAsUser()
        val pickFolder = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pickFolder.intent.action)
        shadowOf(activity).receiveResult(pickFolder.intent, Activity.RESULT_OK, Intent().setData(PickedFolder.tree))
        val exported = File(PickedFolder.root, "IptcPreset.json")
        // The app creates IptcPreset.json through the provider and writes to it after the result,
        // so the test waits for content.
        assertTrue(idleUntil { exported.length() > 0 })
        assertTrue(exported.readText().contains("\"Ann Lee\""))

        // import: the bar's Import, the file picked, reads the file back as a new preset
        val before = repository.findAll().size
        activity.tapMenuRow("Import", R.id.toolbar)
        val pickFile = shadowOf(activity).nextStartedActivityForResult
        // Importing the exported file adds one preset; the two presets named Ferry are the
        // original and the import.
        shadowOf(activity).receiveResult(pickFile.intent, Activity.RESULT_OK, Intent().setData(PickedFolder.document("IptcPreset.json")))
        assertTrue(idleUntil { repository.findAll().size == before + 1 })
        val copies = repository.findAll().filter { it.category == "Ferry" }
        assertEquals(2, copies.size)
        // The second Ferry in findAll's order keeps the CREATOR text from the file.
        assertEquals("Ann Lee", copies[1].mimeType)
    }
}
