package app.camera.menu

import app.testing.idleUntil
import app.testing.startConnectedTo
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import app.testing.tapMenuRow
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import org.robolectric.shadows.ShadowPopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.autocapture.shownDialog
import app.autocapture.shownText
import app.realm.store.SettingsRepository
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetScreenTest.PickedFolder
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.top.TopActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.io.File
import java.time.Duration

/**
 * With the app connected to the stand-in camera, the camera menu (opened from the album list's
 * menu) saves the camera's settings under a name and lists them.
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingBackupTest {
    private val camera = PtpIpCamera(0)

    @get:Rule val tmp = TemporaryFolder()

    /** The folder picked in the document picker (IptcPresetScreenTest's documents tree) on a card that takes folders but no more files. */
    class FullCardFolder : PickedFolder() {
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            if (method == DocumentsContract.METHOD_DELETE_DOCUMENT) {
                File(PickedFolder.root, DocumentsContract.getDocumentId(extras!!.getParcelable<Uri>(DocumentsContract.EXTRA_URI))).deleteRecursively()
                return Bundle()
            }
            // a folder is made; a file finds no room (no document comes back)
            if (extras!!.getString(Document.COLUMN_MIME_TYPE) != Document.MIME_TYPE_DIR) return Bundle()
            val name = extras.getString(Document.COLUMN_DISPLAY_NAME)!!
            File(PickedFolder.root, name).mkdir()
            return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, PickedFolder.document(name)) }
        }
    }

    @After
    fun tearDown() = camera.stop()

    private fun pressOk(top: TopActivity, tag: String) {
        assertTrue(tag, idleUntil(100) { top.supportFragmentManager.findFragmentByTag(tag) != null })
        val dialog = (top.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        val ok = dialog.findViewById<TextView>(R.id.text_ok) ?: (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        ok.tapAsUser()
    }

    /** The row of the saved setting [name] in the camera menu's list. */
    private fun CameraMenuFragment.row(name: String): View? {
        val list = requireView().findViewById<RecyclerView>(R.id.listCamera)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name_view).text == name }
    }

    /** The word shown on [button]: a text of its size at its place. */
    private fun wordOn(button: View): String? = (button.parent as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        .filterIsInstance<TextView>().firstOrNull { it.isShown && it.left == button.left && it.top == button.top && it.width == button.width && it.height == button.height }?.text?.toString()

    /** The row's menu button, found by its word "Menu" and tapped as a user taps it: the row menu pops up (its shown items are returned). */
    private fun CameraMenuFragment.openRowMenu(name: String): List<String> {
        assertTrue(idleUntil(100) { row(name) != null && !MediaUtils.frameRateLoading && !MediaUtils.paused })
        val button = row(name)!!.findViewById<View>(R.id.menu_view_20e)
        assertEquals("Menu", wordOn(button))
        button.tapAsUser()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
    }

    /** The album list's overflow, Options, Camera settings: the camera menu, as a user opens it. */
    private fun TopActivity.openCameraMenu(): CameraMenuFragment {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tapMenuRow("Options")
        tapMenuRow("Camera settings")
        assertTrue(idleUntil(100) { supportFragmentManager.findFragmentByTag("camera_menu")?.view != null })
        return supportFragmentManager.findFragmentByTag("camera_menu") as CameraMenuFragment
    }

    @Test
    fun savesTheCameraSettingsFromTheCamera() {
        val top = startConnectedTo(camera) // paired, and the wait notice closed by its OK as a user closes it
        val manager = top.supportFragmentManager

        val menu = top.openCameraMenu()
        // the camera answers the setting block's operation, so the overflow offers the import from it
        top.tapMenuRow("Import from camera")
        assertTrue(idleUntil(100) { manager.findFragmentByTag("text_input_dialog") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // the name dialog is drawn on its own card: its window has no background
        val input = (manager.findFragmentByTag("text_input_dialog") as DialogFragment).dialog!!.findViewById<View>(R.id.edit_input)
        assertTrue("card", (input.parent as View).background != null)
        pressOk(top, "text_input_dialog")
        val repository = SettingsRepository(0)
        // (the store lives for the process: another test of this class may have saved a setting too)
        assertTrue("saved", idleUntil(100) { repository.getAllSettings().any { it.fileName == "USER_SETTING.BIN" } })
        val saved = repository.getAllSettings().single { it.fileName == "USER_SETTING.BIN" }
        assertArrayEquals(camera.settingData, saved.bytes)
        assertTrue(idleUntil(100) { menu.cameraSettings.value?.size == repository.getAllSettings().size })
        // its result shows, the app being in the foreground (ProcessLifecycleOwner runs)
        assertTrue("import result", idleUntil(100) { (manager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog?.isShowing == true })
        // a notice with its one button
        val result = (manager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog
        assertFalse("no Cancel", result.getButton(DialogInterface.BUTTON_NEGATIVE)?.isShown == true)
        pressOk(top, "confirm_dialog")
        assertTrue(idleUntil(100) { manager.findFragmentByTag("confirm_dialog") == null })

        // Restore: the settings changed on the camera, the saved setting's row menu Paste writes it back after the confirm.
        camera.settingData = "changed on the camera".toByteArray()
        assertEquals(listOf("Paste", "Rename", "Delete"), menu.openRowMenu(saved.name))
        top.tapMenuRow("Paste")
        pressOk(top, "confirm_dialog")
        assertTrue("progress shown", manager.findFragmentByTag("progress_dialog") != null)
        assertTrue("written", idleUntil(100) { menu.isExportMessage })
        // the restore's progress closes and its result shows; the user closes the result
        assertTrue("progress closed", idleUntil(100) { manager.findFragmentByTag("progress_dialog") == null })
        pressOk(top, "import_camera_setting_result_dialog")
        assertTrue(idleUntil(100) { manager.findFragmentByTag("import_camera_setting_result_dialog") == null })
        assertArrayEquals(saved.bytes, camera.settingData)
    }

    @Test
    fun aSavedSettingsRowMenuAsksBeforeDeletingAndCancelKeepsIt() {
        MediaUtils.paused = false // the popups' flag, as a fresh process has it (static: an earlier test may leave it)
        MediaUtils.cancelled = false // (and the dialogs' flag)
        val repository = SettingsRepository(0)
        repository.saveCameraSetting(CameraSettingTemp("", "Studio", "STUDIO.BIN", byteArrayOf(1, 2)))
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val menu = top.openCameraMenu()
        assertFalse("the select mode's Export in normal mode", menu.requireView().findViewById<View>(R.id.btnImport).isShown)
        // the row's menu button has a size a finger can hit; it opens the row menu, whose Delete asks first
        fun askDelete(): AlertDialog {
            menu.openRowMenu("Studio")
            top.tapMenuRow("Delete")
            assertTrue(idleUntil(100) { top.supportFragmentManager.findFragmentByTag("confirm_dialog") != null })
            return (top.supportFragmentManager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog
        }
        // Cancel closes the confirm and keeps the setting; the confirm's own button deletes it
        val cancel = askDelete().getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(top.getString(R.string.Cancel), cancel.text.toString())
        cancel.tapAsUser()
        assertTrue(idleUntil(100) { top.supportFragmentManager.findFragmentByTag("confirm_dialog") == null })
        assertTrue("Studio" in repository.getAllSettings().map { it.name })
        askDelete().getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue(idleUntil(100) { "Studio" !in repository.getAllSettings().map { it.name } })
    }

    /** The overflow's Select puts the camera menu in select mode: a row's check mark is shown with a size, and a tap on it selects the row. */
    @Test
    fun inSelectModeARowsCheckMarkSelectsIt() {
        SettingsRepository(0).saveCameraSetting(CameraSettingTemp("", "Harbour", "HARBOUR.BIN", byteArrayOf(3)))
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val menu = top.openCameraMenu()
        val list = menu.requireView().findViewById<RecyclerView>(R.id.listCamera)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name_view).text == "Harbour" } }
        assertTrue(idleUntil(100) { row() != null })
        top.tapMenuRow("Select")
        val check = { row()!!.findViewById<View>(R.id.check_view) }
        assertTrue("check mark shown", idleUntil(100) { check().isShown })
        assertTrue("check " + check().width + "x" + check().height, check().width > 1 && check().height > 1)
        // the select mode's bar: Export (opens a folder to export to) and Share, each with its word, shown in select mode only
        val bar = menu.requireView().findViewById<View>(R.id.bottomRoot)
        assertTrue("bar shown", bar.isShown && bar.height > 0)
        assertEquals("Export", menu.requireView().findViewById<TextView>(R.id.btnImport).text.toString())
        assertEquals("Share", wordOn(menu.requireView().findViewById(R.id.btnExport)))
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        val mark = { (check() as android.widget.ImageView).drawable.current.let { (it as android.graphics.drawable.GradientDrawable).color?.defaultColor } }
        val unpicked = mark()
        check().tapAsUser()
        assertTrue(idleUntil(100) { check().isSelected })
        assertEquals(1, menu.selectedFirstLevelOptions.size)
        // the picked row's mark looks unlike an unpicked one
        assertTrue("picked mark", mark() != unpicked)
    }

    /** A selected setting exported into a folder on a card with no room for its file: the export reports a failure and leaves nothing behind. */
    @Test
    fun anExportWhoseFileCannotBeWrittenReportsAFailure() {
        PickedFolder.root = tmp.newFolder("card")
        Robolectric.setupContentProvider(FullCardFolder::class.java, "test.documents")
        SettingsRepository(0).saveCameraSetting(CameraSettingTemp("", "Pier", "PIER.BIN", byteArrayOf(4)))
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val menu = top.openCameraMenu()
        assertTrue(idleUntil(100) { menu.row("Pier") != null })
        top.tapMenuRow("Select")
        assertTrue(idleUntil(100) { menu.row("Pier")!!.findViewById<View>(R.id.check_view).isShown && !MediaUtils.frameRateLoading })
        menu.row("Pier")!!.findViewById<View>(R.id.check_view).tapAsUser()
        assertTrue(idleUntil(100) { menu.selectedFirstLevelOptions.size == 1 && !MediaUtils.frameRateLoading })

        menu.requireView().findViewById<View>(R.id.btnImport).tapAsUser()
        val pickFolder = shadowOf(top).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pickFolder.intent.action)
        shadowOf(top).receiveResult(pickFolder.intent, Activity.RESULT_OK, Intent().setData(PickedFolder.tree))
        top.shownDialog("confirm_dialog").window!!.decorView.shownText(top.getString(R.string.menu_import_file_copy_failed))
        assertEquals(emptyList<String>(), PickedFolder.root.list()!!.toList())
    }
}
