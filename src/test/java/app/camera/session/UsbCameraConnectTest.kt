package app.camera.session

import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.backend.SmartDeviceImageRecord
import app.gallery.ui.GalleryPath
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.testing.idleUntil
import app.testing.startOnAlbumList
import app.testing.subscribe
import app.testing.tapAsUser
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopViewModel.ConnectType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection
import stubs.ptpcamera.PtpIpCamera
import stubs.ptpcamera.PtpUsbCamera

/**
 * A camera plugged in by USB (the attach broadcast, the permission the user allows) connects through
 * TopActivity's USB receiver, and the screen's state becomes connected over USB.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UsbCameraConnectTest.CameraUsbPipes::class, app.gallery.ui.ScanningMediaScanner::class])
class UsbCameraConnectTest {
    /** The camera's bulk pipes: OUT goes to the camera stand-in, IN comes from its replies (Robolectric's own answers none). */
    @Implements(UsbDeviceConnection::class)
    class CameraUsbPipes : ShadowUsbDeviceConnection() {
        /** The plug this connection was opened on: after the cable is pulled, its transfers fail as on a detached device. */
        private val plug = usbCamera.pulls

        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
            if (usbCamera.pulls != plug) -1 else if (endpoint.direction == UsbConstants.USB_DIR_IN) usbCamera.read(buffer, length, timeout) else usbCamera.write(buffer, length)
    }

    companion object {
        private val camera = PtpIpCamera(0)
        val usbCamera = PtpUsbCamera(camera)
    }

    /** The cable pulled after each test, so the next test's camera opens a new session. */
    @After
    fun stop() {
        usbCamera.unplug()
        camera.stop()
    }

    /** The stand-in camera as the USB manager lists it: its still-image interface has bulk IN, bulk OUT and interrupt IN endpoints. */
    private fun standInDevice(): UsbDevice {
        val ptp = UsbInterface(0, 0, "PTP", 6, 1, 1).apply {
            setEndpoints(arrayOf(UsbEndpoint(0x81, 2, 512, 0), UsbEndpoint(0x02, 2, 512, 0), UsbEndpoint(0x83, 3, 8, 8)))
        }
        val configuration = UsbConfiguration(1, "PTP", 0xC0, 1).apply { setInterfaces(arrayOf(ptp)) }
        val serial = object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "0000001"
        }
        return UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "Stand-in", "PTP Camera", "1.0",
            arrayOf(configuration), "0000001", false, false, false, false, false).build(serial)
    }

    /** The camera plugged in (the host's part): listed by the USB manager and announced; the user allows the app's permission request. */
    private fun TopActivity.plugIn(device: UsbDevice) {
        val usbManager = getSystemService(UsbManager::class.java)
        shadowOf(usbManager).addOrUpdateUsbDevice(device, false)
        sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        sendBroadcast(Intent("com.android.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
    }

    /** The cable pulled: the camera's USB side loses power, the USB manager drops the device and announces it. */
    private fun TopActivity.unplug(device: UsbDevice) {
        usbCamera.unplug()
        shadowOf(getSystemService(UsbManager::class.java)).removeUsbDevice(device)
        sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The dialog [tag] shows; its OK is tapped. */
    private fun TopActivity.tapOk(tag: String) {
        assertTrue(tag, idleUntil(100) { supportFragmentManager.findFragmentByTag(tag)?.let { (it as DialogFragment).dialog?.isShowing } == true })
        val dialog = supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
    }

    /** The USB connection's notice is closed by its OK, then the import dialog's OK tapped. */
    private fun TopActivity.tapImportOk() {
        assertTrue(idleUntil(100) { ((supportFragmentManager.findFragmentByTag("self_dismiss_confirm_dialog") as? DialogFragment)?.dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "OK" })
        tapOk("self_dismiss_confirm_dialog")
        tapOk("confirm_dialog_download")
    }

    /**
     * The camera plugged in connects over USB once the user allows the permission; its images are imported from the
     * import dialog. Unplugged and plugged in again (the camera opens a new session), it connects
     * again and the import is offered again (the import that ended no longer counts as running).
     */
    @Test
    fun attachedCameraConnectsOverUsb() {
        GalleryPath.createAlbum("Harbour")
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        top.subscribe()
        val viewModel = top.viewModel
        val device = standInDevice()

        top.plugIn(device)
        assertTrue("connected", idleUntil(100) { viewModel.connectType == ConnectType.USB })
        assertTrue(viewModel.cameraManager.cameraSession!!.cameraSession.isConnected())
        top.tapImportOk()
        assertTrue("imported", idleUntil(100) {
            SQLite.select().from(SmartDeviceImageRecord::class.java).queryList().map { it.title }.sorted() == listOf("DSC_0001.JPG", "DSC_0002.JPG")
        })

        top.unplug(device)
        assertTrue("disconnected", idleUntil(100) { viewModel.connectType == ConnectType.NON })
        top.plugIn(device)
        assertTrue("connected again", idleUntil(100) { viewModel.connectType == ConnectType.USB })
        assertTrue(viewModel.cameraManager.cameraSession!!.cameraSession.isConnected())
        top.tapImportOk()
    }

    /**
     * The camera's events are polled (GetEvent) over USB too, so a picture taken with the
     * camera's own shutter after the import is imported into the album as on Wi-Fi.
     */
    @Test
    fun aPictureTakenOnTheCameraIsImportedOverUsb() {
        GalleryPath.createAlbum("Harbour")
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        top.subscribe()
        top.plugIn(standInDevice())
        assertTrue("connected", idleUntil(100) { top.viewModel.connectType == ConnectType.USB })
        top.tapImportOk()
        val titles = { SQLite.select().from(SmartDeviceImageRecord::class.java).queryList().map { it.title }.sorted() }
        assertTrue("imported", idleUntil(100) { titles() == listOf("DSC_0001.JPG", "DSC_0002.JPG") })
        camera.pressShutter()
        assertTrue("shot imported", idleUntil(100) { titles() == listOf("DSC_0001.JPG", "DSC_0002.JPG", "DSC_0003.JPG") })
    }
}
