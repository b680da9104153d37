package app.camera.session

import android.os.Environment
import android.os.Looper
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.album.GalleryItemViewHolder
import app.debounce.MediaUtils
import app.gallery.ui.GalleryActionsFragment
import app.gallery.ui.GalleryPath
import app.gallery.ui.imageSummaryListOrEmpty
import com.belvelia.norvabex.R
import app.testing.idleUntil
import app.testing.pairWith
import app.testing.startOnAlbumList
import app.testing.subscribe
import app.testing.tapAsUser
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import app.backend.SmartDeviceImageRecord
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.io.File

/**
 * The camera's images come into the album the way the import dialog starts it
 * (ImageController.startTransfer with the album's save settings), after pairing and connecting from the pairing screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [app.gallery.ui.ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class])
class CameraImageImportTest {
    private val camera = PtpIpCamera(0)

    @After
    fun stop() {
        camera.stop()
        FlowManager.destroy()
    }

    private fun waitFor(millis: Long = 20_000, check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return check()
    }

    private val storage get() = Environment.getExternalStorageDirectory()

    private fun storedTitles() = SQLite.select().from(SmartDeviceImageRecord::class.java).queryList().map { it.title }.sorted()

    /**
     * The selected album's import settings as its settings screen stores them (CONFIRM, JPEG and RAW on) reach the
     * import (CameraViewModel.mapAlbumToUseCase): paired and connected from the pairing screen, the import dialog's OK
     * brings the camera's two JPEGs onto the phone and into the album (its row and its gallery).
     */
    @Test
    fun theImportDialogsOkBringsTheCameraImagesIntoTheAlbum() {
        GalleryPath.createAlbum("Harbour")
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        top.importFromTheCamera(camera)
        val dcim = File(storage, "DCIM")
        assertTrue(idleUntil(100) { storedTitles() == listOf("DSC_0001.JPG", "DSC_0002.JPG") })
        assertEquals(listOf("DSC_0001.JPG", "DSC_0002.JPG"), dcim.walk().filter { it.isFile }.map { it.name }.sorted().toList())
        // each imported image enters the selected album (ImageResultRunnable, AlbumLaunchCoroutine): its row counts them, its gallery lists them
        val list = top.supportFragmentManager.findFragmentByTag("albumList")!!.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        val row = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as GalleryItemViewHolder }.first { it.title.text == "Harbour" } }
        assertTrue("album row counts 2", idleUntil(100) { row().countText.text.toString() == "2" })
        MediaUtils.frameRateLoading = false
        row().root.tapAsUser()
        assertTrue("gallery lists 2", idleUntil(100) { (top.supportFragmentManager.findFragmentByTag("gallery") as? GalleryActionsFragment)?.imageSummaryListOrEmpty()?.size == 2 })
        top.viewModel.cameraManager.cameraSession?.disconnectTask?.run()
    }

    /**
     * An album made the selected one after the connect (its select button, then the confirm) takes the next
     * import with its own settings: Ferry (RAW only) is selected at the connect, and its import brings none of the camera's
     * JPEGs; Regatta (JPEG and RAW) selected then, the picture the camera takes next comes into Regatta.
     */
    @Test
    fun theAlbumSelectedAfterTheConnectTakesTheNextImport() {
        GalleryPath.createAlbum("Regatta")
        GalleryPath.createAlbum("Ferry") { // a new album is the selected one
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            findViewById<android.view.View>(R.id.button_setting_sorting).let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true); it.tapAsUser() }
            assertTrue(idleUntil(100) { supportFragmentManager.findFragmentByTag("album_setting_import_file_type")?.isResumed == true && !MediaUtils.frameRateLoading })
            supportFragmentManager.findFragmentByTag("album_setting_import_file_type")!!.requireView().findViewById<android.view.View>(R.id.row_rotated_tiff_image).tapAsUser() // JPEG off
            assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
            onBackPressedDispatcher.onBackPressed()
        }
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        top.importFromTheCamera(camera)
        idleUntil(100) { top.supportFragmentManager.findFragmentByTag("confirm_dialog_download") == null }
        assertEquals(emptyList<String>(), storedTitles())
        val list = top.supportFragmentManager.findFragmentByTag("albumList")!!.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        val row = { name: String -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as GalleryItemViewHolder }.first { it.title.text == name } }
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        val select = row("Regatta").itemView.findViewById<android.view.View>(R.id.select_button)
        select.requestRectangleOnScreen(android.graphics.Rect(0, 0, select.width, select.height), true) // scrolled to, as a user would
        select.tapAsUser()
        assertTrue("select confirm", idleUntil(100) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        camera.pressShutter()
        assertTrue("shot imported", idleUntil(100) { storedTitles() == listOf("DSC_0003.JPG") })
        assertTrue("Regatta counts 1", idleUntil(100) { row("Regatta").countText.text.toString() == "1" })
    }

    /**
     * The status panel's button (PreviewFragment's change_btn, the binding's action button) shows only while
     * the camera's images transfer; it reads "Stop transfers" and asks first; Yes stops the pending transfers: the image
     * in transfer comes in, the next one does not, and the camera stays connected.
     */
    @Test
    fun theStatusPanelsButtonStopsThePendingTransfersAndKeepsTheConnection() {
        GalleryPath.createAlbum("Harbour")
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val button = { top.supportFragmentManager.findFragmentByTag("status")?.view?.findViewById<TextView>(R.id.change_btn) }
        assertTrue("no camera, no button", idleUntil(100) { button() != null && !button()!!.isShown })
        camera.holdTransferOf(0x28000001) // DSC_0001's transfer waits while the user looks at the panel
        top.importFromTheCamera(camera)
        assertTrue("button while transferring", idleUntil(100) { button()?.isShown == true && !MediaUtils.frameRateLoading })
        assertEquals("Stop transfers", button()!!.text.toString())
        button()!!.tapAsUser()
        assertTrue("question", idleUntil(100) { (top.supportFragmentManager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog?.isShowing == true })
        val question = (top.supportFragmentManager.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog
        assertEquals("Stop the pending transfers? The camera stays connected.", question.findViewById<TextView>(android.R.id.message)!!.text.toString())
        question.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue("button gone", idleUntil(100) { button()?.isShown == false })
        camera.releaseTransfers()
        assertTrue("the image in transfer came in", idleUntil(100) { storedTitles() == listOf("DSC_0001.JPG") })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals("the next one not", listOf("DSC_0001.JPG"), storedTitles())
        assertTrue("connected", top.viewModel.cameraManager.cameraSession!!.cameraSession.isConnected())
        top.viewModel.cameraManager.cameraSession?.disconnectTask?.run()
    }

    @Test
    fun aTransferCutOffMidwayLeavesNoRecordOfTheMissingImage() {
        GalleryPath.createAlbum("Harbour")
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        // The camera drops the connection halfway through DSC_0002 (the second one fetched).
        camera.cutOffTransferOf(0x28000002)
        top.importFromTheCamera(camera)
        val manager = top.viewModel.cameraManager.cameraSession!!.cameraSession
        val connection = manager.controller!!.connection!!
        val dcim = File(storage, "DCIM")
        // DSC_0002's file is opened for the transfer.
        assertTrue(waitFor { storedTitles() == listOf("DSC_0001.JPG") && dcim.walk().any { it.name == "DSC_0002.JPG" } })
        // The channel's reads never see the camera's close: the app learns of it when the GetPartialObject's
        // response wait (TransactionBase, 180 s) runs out and stops the data channel. The partly written file
        // is then deleted (FileOutputWriter.close) and never recorded.
        assertTrue(waitFor(240_000) { dcim.walk().none { it.name == "DSC_0002.JPG" } })
        assertFalse(connection.open)
        // The session's loss reaches the connection manager (DisconnectHandler): the app no longer counts the camera connected.
        assertTrue(waitFor { !manager.isConnected() })
        assertEquals(listOf("DSC_0001.JPG"), storedTitles())
        assertEquals(listOf("DSC_0001.JPG"), dcim.walk().filter { it.isFile }.map { it.name }.toList())
    }
}

/** Paired with [camera] and connected from the pairing screen, then the import dialog's OK (the dialog asks what its OK starts). */
fun TopActivity.importFromTheCamera(camera: PtpIpCamera) {
    subscribe()
    pairWith(camera)
    assertTrue("import dialog", idleUntil(100) { (supportFragmentManager.findFragmentByTag("confirm_dialog_download") as? DialogFragment)?.dialog != null })
    val dialog = (supportFragmentManager.findFragmentByTag("confirm_dialog_download") as DialogFragment).dialog as AlertDialog
    assertEquals("Import the new images from the camera?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
    // the notice to put the camera in connect mode, shown under it, closed by its OK as a user closes it
    assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
    (supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog") as DialogFragment).dialog!!.findViewById<android.view.View>(R.id.ok_text_view).tapAsUser()
}
