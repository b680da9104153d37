package app.autocapture

import android.graphics.drawable.BitmapDrawable
import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.album.GalleryItemViewHolder
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui.GalleryPath
import app.gallery.ui.GalleryActionsFragment
import app.gallery.ui.imageSummaryListOrEmpty
import app.testing.tapAsUser
import app.testing.tapMenuRow
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ptpcamera.PtpIpCamera
import java.io.File
import java.time.Duration

/**
 * With the stand-in camera connected and remote mode started (its live view running), the
 * remote tab bar's live view tab opens the live view screen, which draws the camera's live frame,
 * and its shutter makes the camera take a picture; its zoom buttons, tap to focus and rotate menu reach
 * the camera or the view, and stopping remote mode ends live view on the camera (remote mode starts again
 * after it); the camera switched off ends live view in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NamedPipeShadow::class, app.gallery.ui.ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class])
class LiveViewShootingTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    @Test
    fun liveViewShowsTheFrameAndTheShutterTakesAPicture() {
        val top = startWithRemoteTabBar(camera, importOffer = true)
        val manager = top.supportFragmentManager
        assertTrue("live view started", idleUntil { top.viewModel.busy })
        manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.liveview_mode_tab).tapAsUser()
        assertTrue(idleUntil { (manager.findFragmentByTag("LvFragment") as? AutoCaptureFragment3)?.view != null })
        val screen = manager.findFragmentByTag("LvFragment")!!.requireView()
        assertEquals("Live view (${top.viewModel.cameraName})", top.findViewById<Toolbar>(R.id.tool_bar).title) // the bar the user sees

        val frame = { (screen.findViewById<CustomLiveImageView>(R.id.autocapture_preview).drawable as? BitmapDrawable)?.bitmap }
        assertTrue("live frame drawn", idleUntil { frame() != null })
        assertEquals(64, frame()!!.width)

        assertEquals(0, camera.picturesTaken)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the tabs' 400 ms tap guard
        // The shutter is enabled once the camera reports its card (slot 1), no retracted lens and shots left.
        assertTrue("shutter enabled", idleUntil { screen.findViewById<View>(R.id.btn_camera_camera_shutter).isEnabled })
        screen.findViewById<View>(R.id.btn_camera_camera_shutter).tapAsUser()
        assertTrue("picture taken", idleUntil { camera.picturesTaken == 1 })
        assertTrue("shot ended", idleUntil { !top.viewModel.cameraManager.cameraSession!!.isTakingPicture })
    }

    /**
     * With an album selected, a live view shot is transferred into it: the camera's
     * ObjectAdded (polled with GetEvent) queues its transfer and the file is saved; the transfer's start and
     * end (connectionState) close the shot's dialog, and the album's row and gallery count the shot.
     */
    @Test
    fun aLiveViewShotIsSavedIntoTheSelectedAlbum() {
        GalleryPath.createAlbum("Harbour")
        val top = startWithRemoteTabBar(camera, importOffer = true)
        val screen = openLiveView(top)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue("shutter enabled", idleUntil { screen.findViewById<View>(R.id.btn_camera_camera_shutter).isEnabled })
        screen.findViewById<View>(R.id.btn_camera_camera_shutter).tapAsUser()
        assertTrue("picture taken", idleUntil { camera.picturesTaken == 1 })
        val dcim = File(Environment.getExternalStorageDirectory(), "DCIM")
        assertTrue("saved", idleUntil { dcim.walk().any { it.name == "DSC_0003.JPG" } })
        // The transfer's end closes the shot's dialog; the album row, back on the album list, counts the shot.
        assertTrue("shot's dialog closed", idleUntil { top.supportFragmentManager.findFragmentByTag("remote_shooting_dialog") == null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.album_mode_tab).tapAsUser()
        val list = { top.supportFragmentManager.findFragmentByTag("albumList")?.view?.findViewById<RecyclerView>(R.id.album_list_list1_1) }
        val row = { list()?.let { l -> (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) as GalleryItemViewHolder }.firstOrNull { it.title.text == "Harbour" } } }
        // the free plan's row reads "count/total"
        assertTrue("album row counts 1", idleUntil { list()?.isShown == true && row()?.countText?.text.toString().substringBefore('/') == "1" })
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        row()!!.root.tapAsUser()
        assertTrue("gallery lists it", idleUntil { (top.supportFragmentManager.findFragmentByTag("gallery") as? GalleryActionsFragment)?.imageSummaryListOrEmpty()?.size == 1 })
    }

    /** Remote mode started, the live view tab opened and the first frame drawn: the live view screen's view. */
    private fun openLiveView(top: TopActivity): View {
        val manager = top.supportFragmentManager
        assertTrue("live view started", idleUntil { top.viewModel.busy && !MediaUtils.frameRateLoading })
        manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.liveview_mode_tab).tapAsUser()
        assertTrue(idleUntil { (manager.findFragmentByTag("LvFragment") as? AutoCaptureFragment3)?.view != null })
        val screen = manager.findFragmentByTag("LvFragment")!!.requireView()
        assertTrue("live frame drawn", idleUntil { screen.findViewById<CustomLiveImageView>(R.id.autocapture_preview).drawable != null })
        return screen
    }

    private fun touch(view: View, action: Int, x: Float = 2f, y: Float = 2f) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** The tab bar's album tab, Options' remote item "Stop remote mode", then the stop dialog's OK: the live view frames sent until that tap. */
    private fun stopRemoteMode(top: TopActivity): Int {
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.album_mode_tab).tapAsUser()
        assertTrue("album list", idleUntil { top.supportFragmentManager.findFragmentByTag("albumList")?.view?.isShown == true })
        top.tapRemoteItem("Stop remote mode")
        val ok = (top.shownDialog("stop_remote_mode_dialog") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        return camera.liveViewImagesSent.also { ok.tapAsUser() }
    }

    @Test
    fun stoppingRemoteModeEndsLiveViewOnTheCamera() {
        val top = startWithRemoteTabBar(camera, importOffer = true)
        openLiveView(top)
        assertTrue(camera.isLiveViewOn)
        // Options' remote item, with remote mode on, asks to stop it; its OK stops it.
        stopRemoteMode(top)
        assertTrue("stopped", idleUntil { !top.viewModel.isRemoteMode })
        assertFalse(top.viewModel.busy)
        assertTrue("live view ended on the camera", idleUntil { !camera.isLiveViewOn })
        val sent = camera.liveViewImagesSent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(1000)
        assertEquals("no frames after the stop", sent, camera.liveViewImagesSent)
    }

    @Test
    fun remoteModeStartedAgainAfterAStopShowsFramesAgain() {
        val top = startWithRemoteTabBar(camera, importOffer = true)
        openLiveView(top)
        val frame = { top.viewModel.cameraRotateLiveData.value?.bitmap }
        val sent = stopRemoteMode(top)
        assertTrue("live view ended on the camera", idleUntil { !camera.isLiveViewOn && frame() == null })
        // The stop ends the frame thread itself, not a full pipe's write timeout some seconds later.
        assertTrue("frames after the stop: " + (camera.liveViewImagesSent - sent), camera.liveViewImagesSent - sent < 20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(500) // the frame thread's shutdown closes its pipe after the camera's answer
        val stopped = camera.liveViewImagesSent
        top.tapRemoteItem("Remote mode") // the remote item again; the caution's box was left unticked, so it asks again
        top.shownDialog("auto_capture_caution_dialog").window!!.decorView.shownText("OK").tapAsUser()
        assertTrue("live view started again", idleUntil { top.viewModel.busy })
        assertTrue("frames reach the view again", idleUntil { camera.liveViewImagesSent > stopped + 2 && frame() != null })
    }

    @Test
    fun aCameraDisconnectDuringLiveViewEndsItInTheApp() {
        val top = startWithRemoteTabBar(camera, importOffer = true)
        openLiveView(top)
        camera.stop() // the camera switched off: it closes its connections
        // The data channel's reads never see the close; the pending request's response wait (TransactionBase, 180 s) runs out
        // and stops the channel, whose loss disconnects the session: its disconnect listener queues a DISCONNECTED frame.
        assertTrue("live view ended", app.testing.idleUntil(100, 240_000) { !top.viewModel.busy && top.viewModel.cameraRotateLiveData.value?.bitmap == null })
        assertFalse(top.viewModel.isCameraConnected.value!!)
    }

    @Test
    fun zoomFocusAndRotateReachTheCameraAndTheView() {
        val top = startWithRemoteTabBar(camera, importOffer = true)
        val screen = openLiveView(top)
        // Zoom: holding the zoom-in button drives the power zoom to tele; letting go stops it.
        val zoomIn = screen.findViewById<View>(R.id.button_camera_zoom_in)
        val shown = listOf(zoomIn, screen.findViewById(R.id.btn_camera_camera_shutter), screen.findViewById(R.id.autocapture_preview))
        assertTrue("zoom, shutter and frame shown", shown.all { it.isShown && it.width > 0 && it.height > 0 })
        touch(zoomIn, MotionEvent.ACTION_DOWN)
        assertTrue("zoom drive", idleUntil { camera.zoomDrives.isNotEmpty() })
        assertArrayEquals(intArrayOf(1, 2, 0), camera.zoomDrives[0])
        touch(zoomIn, MotionEvent.ACTION_UP)
        assertTrue("zoom stop", idleUntil { camera.zoomDrives.size == 2 })
        assertArrayEquals(intArrayOf(0, 0, 0), camera.zoomDrives[1])

        // The live frame takes the black area's width, its height by the frame's shape (64 x 48), and the image fills it.
        val preview = screen.findViewById<CustomLiveImageView>(R.id.autocapture_preview)
        val room = preview.parent as View
        assertEquals(room.width, preview.width)
        assertEquals(preview.width * 48 / 64, preview.height)
        assertTrue("frame inside its room", preview.height <= room.height)
        val drawn = android.graphics.RectF(preview.drawable.bounds).also { preview.imageMatrix.mapRect(it) }
        assertEquals(preview.width.toFloat(), drawn.width(), 1f)
        // Focus: a tap on the live frame moves the AF area there (a point of the camera's 640 x 480 frame) and drives AF.
        val drives = camera.afDrives
        touch(preview, MotionEvent.ACTION_DOWN, preview.width * 0.75f, preview.height * 0.25f)
        assertTrue("AF area moved", idleUntil { camera.afArea != null })
        assertArrayEquals(intArrayOf(480, 120), camera.afArea)
        assertTrue("AF drive", idleUntil { camera.afDrives > drives })

        // Rotate: the toolbar's rotate-left item turns the frames shown.
        assertEquals(CameraLiveViewRotationDirection.NO_ROTATION, preview.displayDirection)
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        top.tapMenuRow("Rotate") // the toolbar's rotate item opens its submenu
        top.tapMenuRow("Rotate left")
        assertTrue("rotated", idleUntil { preview.displayDirection == CameraLiveViewRotationDirection.ROTATE_LEFT })
    }
}
