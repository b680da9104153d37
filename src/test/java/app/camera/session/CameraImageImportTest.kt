package app.camera.session

import android.net.Uri
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.net.nsd.NsdServiceInfo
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
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import app.backend.SmartDeviceImageRecord
import app.device2.NsdServiceEvent
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.belvelia.norvabex.NorvabexApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StorageVolumeBuilder
import stubs.ptpcamera.PtpIpCamera
import java.io.File
import java.net.InetAddress

/**
 * J13: the camera's images come into the album the way the import dialog starts it
 * (ImageController.startTransfer with the album's save settings), after the Wi-Fi connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [app.gallery.ui.ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class])
class CameraImageImportTest {
    private val camera = PtpIpCamera(0)
    private var controller: ImageController? = null

    @After
    fun stop() {
        // The app's own disconnect (DisconnectTask) closes what the test left open, then the camera stops.
        controller?.cameraSession?.disconnectTask?.run()
        camera.stop()
        FlowManager.destroy()
    }

    private fun waitFor(millis: Long = 20_000, check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (!check() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return check()
    }

    private val storage get() = Environment.getExternalStorageDirectory()

    /** The phone's storage mounted, then the Wi-Fi connection to the camera, as the app makes it. */
    private fun connect(): ImageController {
        val app = RuntimeEnvironment.getApplication() as NorvabexApplication
        // The phone's primary storage, mounted.
        val storage = Environment.getExternalStorageDirectory().apply { mkdirs() }
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", storage, "Phone", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build()
        )
        ShadowStatFs.registerStats(storage, 100_000, 60_000, 60_000) // 4 KB blocks: 234 MB free
        val controller = ImageController(app)
        val service = NsdServiceInfo().apply {
            serviceName = "camera"
            serviceType = "_ptp._tcp"
            host = InetAddress.getByName("127.0.0.1")
            port = camera.port
        }
        this.controller = controller
        runBlocking { ConnectImageTask(controller, NsdServiceEvent(service))() }
        val manager = controller.cameraSession!!
        assertTrue(waitFor { manager.cameraSession.isConnected() })
        return controller
    }

    private fun storedTitles() = SQLite.select().from(SmartDeviceImageRecord::class.java).queryList().map { it.title }.sorted()

    @Test
    fun cameraImagesAreImported() {
        val controller = connect()

        // The album's default save place (an empty path: the phone's primary storage), JPEG and RAW on, free plan.
        controller.startTransfer(0, null, Uri.parse(""), false, true, true, false, true, true, false, false, "album", "app")
        assertTrue(waitFor { controller.getImageSummaries().size == 2 })
        assertEquals(2, controller.getImageSummaries().map { it.uri }.distinct().size)
        val saved = File(storage, "DCIM").walk().filter { it.isFile }.map { it.name }.sorted().toList()
        assertEquals(listOf("DSC_0001.JPG", "DSC_0002.JPG"), saved)
        // In the store, the camera's file name is the fileName column (the record's title; its fileName field is the save place's saveUri).
        assertEquals(saved, storedTitles())
    }

    /**
     * Issue 28: the selected album's import settings as its settings screen stores them (CONFIRM, JPEG and RAW on) reach the
     * import (CameraViewModel.mapAlbumToUseCase): paired and connected from the pairing screen, the import dialog's OK
     * brings the camera's two JPEGs onto the phone and into the album (its row and its gallery).
     */
    @Test
    fun theImportDialogsOkBringsTheCameraImagesIntoTheAlbum() {
        GalleryPath.createAlbum("Harbour")
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        top.subscribe()
        top.pairWith(camera)
        assertTrue("import dialog", idleUntil(100) { top.supportFragmentManager.findFragmentByTag("confirm_dialog_download") != null })
        val dialog = top.supportFragmentManager.findFragmentByTag("confirm_dialog_download") as DialogFragment
        // the dialog asks what its OK starts
        assertEquals("Import the new images from the camera?", (dialog.dialog as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val dcim = File(storage, "DCIM")
        assertTrue(idleUntil(100) { storedTitles() == listOf("DSC_0001.JPG", "DSC_0002.JPG") })
        assertEquals(listOf("DSC_0001.JPG", "DSC_0002.JPG"), dcim.walk().filter { it.isFile }.map { it.name }.sorted().toList())
        // each imported image enters the selected album (ImageResultRunnable, AlbumLaunchCoroutine): its row counts them, its gallery lists them
        val list = top.supportFragmentManager.findFragmentByTag("albumList")!!.requireView().findViewById<RecyclerView>(R.id.album_list_list1_1)
        val row = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as GalleryItemViewHolder }.first { it.title.text == "Harbour" } }
        assertTrue("album row counts 2", idleUntil(100) { row().countText.text.toString() == "2" })
        MediaUtils.frameRateLoading = false
        row().root.performClick()
        assertTrue("gallery lists 2", idleUntil(100) { (top.supportFragmentManager.findFragmentByTag("gallery") as? GalleryActionsFragment)?.imageSummaryListOrEmpty()?.size == 2 })
        top.viewModel.cameraManager.cameraSession?.disconnectTask?.run()
    }

    @Test
    fun aTransferCutOffMidwayLeavesNoRecordOfTheMissingImage() {
        val controller = connect()
        val manager = controller.cameraSession!!.cameraSession
        val connection = manager.controller!!.connection!!
        // The camera drops the connection halfway through DSC_0002 (the second one fetched).
        camera.cutOffTransferOf(0x28000002)
        controller.startTransfer(0, null, Uri.parse(""), false, true, true, false, true, true, false, false, "album", "app")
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
