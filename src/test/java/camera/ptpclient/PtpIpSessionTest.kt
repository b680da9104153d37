/*
 * Runs the client's PTP transactions over a PTP/IP connection to a PtpIpCamera. connect repeats
 * the four connect steps of PtpIpConnectTest but stops before a session, so each test opens its
 * own and the device-info test can read before opening one. run asserts SUCCESS. The refusal test
 * calls the executor directly, so it can see FAILED and the response code the command keeps.
 */
package camera.ptpclient

import android.app.Application
import camera.ptpclient.CommandExecutor.ExecutionResult
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.ptpcamera.PtpIpCamera
import java.util.UUID

/**
 * The client's transactions as the actions run them, over a PTP/IP session with the stand-in
 * camera: device info and session, object listing and transfer, a device property read and
 * changed, and a response code other than OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PtpIpSessionTest {
    private val executor = CommandExecutor()
    private val session = PtpSocketSession()
    private lateinit var camera: PtpIpCamera

    @Before
    fun connect() {
        camera = PtpIpCamera(0)
        val port = camera.port
        run(SocketConnectTask(session).apply { setHost("127.0.0.1"); setPort(port) })
        val init = ConnectionTask(session).apply {
            setSessionId(UUID.fromString("00112233-4455-6677-8899-AABBCCDDEEFF"))
            setName("Android Device")
        }
        run(init)
        run(ConnectTask(session).apply { setHost("127.0.0.1"); setPort(port) })
        // Stops after the Init Event, with no SessionTask, unlike the setup in
        // PtpIpAutoCaptureTest.
        run(ReleaseTask(session).apply { setValue(init.lastStatus) })
    }

    @After
    fun tearDown() {
        session.disconnect()
        executor.shutdown()
        camera.stop()
    }

    private fun run(task: java.util.concurrent.Callable<Boolean>) =
        assertEquals(ExecutionResult.SUCCESS, executor.execute(task))

    @Test
    fun readsTheDeviceInfoAndOpensASession() {
        val info = GetDeviceInfoTransaction(session)
        run(info)
        // The device info is read before any session has been opened.
        assertTrue(info.deviceInfo.model.isNotEmpty())
        assertTrue(info.deviceInfo.operationsSupported.contains(0x1002.toShort()))
        assertTrue(info.deviceInfo.devicePropertiesSupported.contains(0x5007.toShort()))
        run(SessionTask(session))
        // The first session opened gets id 1.
        assertEquals(1, session.sessionId)
    }

    @Test
    fun listsTheObjectsAndFetchesOneObjectAndItsThumbnail() {
        run(SessionTask(session))
        val handles = IntArrayOperation2(session, ContainerInfo.create())
        run(handles)
        // Expects two objects; the first handle is used for the rest of the test.
        assertEquals(2, handles.values.size)
        val handle = handles.values[0]

        val info = PropertyListOperation(session, handle)
        run(info)
        // The size from the object's property store sets how many bytes to fetch, starting at
        // offset 0.
        val size = info.propertyStore.size
        assertTrue(info.propertyStore.filename.endsWith(".JPG"))

        val fetch = DataFetchOperation(session, handle, 0L, size.toInt())
        run(fetch)
        // The whole object arrives: the fetched length equals the reported size.
        assertEquals(size, fetch.data.size.toLong())
        // copyOf(2) keeps the first two bytes, which must be the same pair expected of the
        // thumbnail below.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), fetch.data.copyOf(2))

        val thumb = RawDataCommand(session, handle)
        run(thumb)
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), thumb.data.copyOf(2))
        // The thumbnail must be shorter than the full object.
        assertTrue(thumb.data.size < size)
    }

    @Test
    fun readsAndChangesTheFNumber() {
        run(SessionTask(session))
        val before = ShortCommand(session)
        run(before)
        // 560 is the value the camera starts with; it is set to 400 and read back.
        assertEquals(560.toShort(), before.value)

        run(SetFnumberCommand(session, 400.toShort()))
        val after = ShortCommand(session)
        run(after)
        assertEquals(400.toShort(), after.value)
    }

    @Test
    fun aRefusedValueFailsWithTheCamerasResponseCode() {
        run(SessionTask(session))
        // The camera refuses 123, so the executor is called directly and FAILED is expected.
        val set = SetFnumberCommand(session, 123.toShort())
        assertEquals(ExecutionResult.FAILED, executor.execute(set))
        // The command keeps the camera's response code after it fails.
        assertEquals(0x201C.toShort(), set.responseCode)
        val after = ShortCommand(session)
        run(after)
        // The refused write leaves the value at 560.
        assertEquals(560.toShort(), after.value)
    }
}
