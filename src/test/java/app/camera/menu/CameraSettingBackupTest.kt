package app.camera.menu

import app.testing.idleUntil
import app.testing.pairWith
import app.testing.startOnAlbumList
import app.testing.tapMenuRow
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import org.robolectric.shadows.ShadowPopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.autocapture.RealmTransaction
import app.realm.store.SettingsRepository
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment
import com.belvelia.norvabex.presentation.top.TopActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/**
 * J14: with the app connected to the stand-in camera, the camera menu (opened from the album list's
 * menu) saves the camera's settings under a name and lists them.
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingBackupTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    private fun pressOk(top: TopActivity, tag: String) {
        assertTrue(tag, idleUntil(100) { top.supportFragmentManager.findFragmentByTag(tag) != null })
        val dialog = (top.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        val ok = dialog.findViewById<TextView>(R.id.text_ok) ?: (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        top.pairWith(camera)
        val manager = top.supportFragmentManager

        val menu = top.openCameraMenu()
        // the camera answers the setting block's operation, so the overflow offers the import from it
        top.tapMenuRow("Import from camera")
        assertTrue(idleUntil(100) { manager.findFragmentByTag("text_input_dialog") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        pressOk(top, "text_input_dialog")
        val repository = SettingsRepository(0)
        // (the store lives for the process: another test of this class may have saved a setting too)
        assertTrue("saved", idleUntil(100) { repository.getAllSettings().any { it.fileName == "USER_SETTING.BIN" } })
        val saved = repository.getAllSettings().single { it.fileName == "USER_SETTING.BIN" }
        assertArrayEquals(camera.settingData, saved.bytes)
        assertTrue(idleUntil(100) { menu.cameraSettings.value?.size == repository.getAllSettings().size })
        // its result shows, the app being in the foreground (issue 28 item 6: ProcessLifecycleOwner runs)
        assertTrue("import result", idleUntil(100) { (manager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog?.isShowing == true })
        pressOk(top, "confirm_dialog")
        assertTrue(idleUntil(100) { manager.findFragmentByTag("confirm_dialog") == null })

        // Restore: a saved setting's row menu "paste" writes it back to the camera after the confirm.
        saved.bytes = "restored".toByteArray()
        repository.realm.executeTransaction(RealmTransaction(5, repository, saved))
        menu.reloadCameraSettings()
        shadowOf(Looper.getMainLooper()).idle()
        menu.adapter!!.listener.onMenuItemSelected(0, R.id.paste)
        pressOk(top, "confirm_dialog")
        assertTrue("progress shown", manager.findFragmentByTag("progress_dialog") != null)
        assertTrue("written", idleUntil(100) { menu.isExportMessage })
        // the restore's progress closes and its result shows (issue 28 item 5); the user closes the result
        assertTrue("progress closed", idleUntil(100) { manager.findFragmentByTag("progress_dialog") == null })
        pressOk(top, "import_camera_setting_result_dialog")
        assertTrue(idleUntil(100) { manager.findFragmentByTag("import_camera_setting_result_dialog") == null })
        assertArrayEquals("restored".toByteArray(), camera.settingData)
    }

    @Test
    fun aSavedSettingsRowMenuAsksBeforeDeletingAndCancelKeepsIt() {
        MediaUtils.paused = false // the popups' flag, as a fresh process has it (static: an earlier test may leave it)
        val repository = SettingsRepository(0)
        repository.saveCameraSetting(CameraSettingTemp("", "Studio", "STUDIO.BIN", byteArrayOf(1, 2)))
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val menu = top.openCameraMenu()
        val list = menu.requireView().findViewById<RecyclerView>(R.id.listCamera)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name_view).text == "Studio" } }
        assertTrue(idleUntil(100) { row() != null })
        // the row's menu button has a size a finger can hit; it opens the row menu, whose delete asks first
        fun askDelete(): AlertDialog {
            val button = row()!!.findViewById<View>(2131296782)
            assertTrue("button " + button.width + "x" + button.height, button.width > 1 && button.height > 1)
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading && !MediaUtils.paused })
            button.performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.reset_settings))
            popup.dismiss()
            assertTrue(idleUntil(100) { top.supportFragmentManager.findFragmentByTag("confirm_dialog") != null })
            return (top.supportFragmentManager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog
        }
        // Cancel closes the confirm and keeps the setting; the confirm's own button deletes it
        val cancel = askDelete().getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(top.getString(R.string.Cancel), cancel.text.toString())
        cancel.performClick()
        assertTrue(idleUntil(100) { top.supportFragmentManager.findFragmentByTag("confirm_dialog") == null })
        assertTrue("Studio" in repository.getAllSettings().map { it.name })
        askDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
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
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        check().performClick()
        assertTrue(idleUntil(100) { check().isSelected })
        assertEquals(1, menu.selectedFirstLevelOptions.size)
    }
}
