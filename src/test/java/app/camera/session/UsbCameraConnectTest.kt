package app.camera.session

import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import app.device2.UsbDeviceEvent
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopViewModel.ConnectType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection
import stubs.ptpcamera.PtpIpCamera
import stubs.ptpcamera.PtpUsbCamera

/**
 * J12: a camera plugged in by USB, its permission granted, connects the way TopActivity's USB
 * receiver starts it (the view model's connectByType with the device), and the screen's state
 * becomes connected over USB.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UsbCameraConnectTest.CameraUsbPipes::class])
class UsbCameraConnectTest {
    /** The camera's bulk pipes: OUT goes to the camera stand-in, IN comes from its replies (Robolectric's own answers none). */
    @Implements(UsbDeviceConnection::class)
    class CameraUsbPipes : ShadowUsbDeviceConnection() {
        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
            if (endpoint.direction == UsbConstants.USB_DIR_IN) usbCamera.read(buffer, length, timeout) else usbCamera.write(buffer, length)
    }

    companion object {
        private val camera = PtpIpCamera(0)
        val usbCamera = PtpUsbCamera(camera)
    }

    @After
    fun stop() = camera.stop()

    @Test
    fun attachedCameraConnectsOverUsb() {
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val viewModel = top.viewModel
        // The camera's still-image interface: bulk IN, bulk OUT and interrupt IN endpoints.
        val ptp = UsbInterface(0, 0, "PTP", 6, 1, 1).apply {
            setEndpoints(arrayOf(UsbEndpoint(0x81, 2, 512, 0), UsbEndpoint(0x02, 2, 512, 0), UsbEndpoint(0x83, 3, 8, 8)))
        }
        val configuration = UsbConfiguration(1, "PTP", 0xC0, 1).apply { setInterfaces(arrayOf(ptp)) }
        val serial = object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "0000001"
        }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "Stand-in", "PTP Camera", "1.0",
            arrayOf(configuration), "0000001", false, false, false, false, false).build(serial)
        val usbManager = top.getSystemService(UsbManager::class.java)
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)

        viewModel.connectByType(UsbDeviceEvent(usbManager, device))
        val deadline = System.currentTimeMillis() + 15_000
        while (viewModel.connectType != ConnectType.USB && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(ConnectType.USB, viewModel.connectType)
        assertTrue(viewModel.cameraManager.cameraSession!!.cameraSession.isConnected())
    }
}
