package camera.actions

import android.app.Application
import app.action.factories.CameraSession
import camera.ptpclient.CommandExecutor.ExecutionResult
import camera.ptpclient.CommandExecutor
import camera.ptpclient.ConnectTask
import camera.ptpclient.ConnectionTask
import camera.ptpclient.PtpSocketSession
import camera.ptpclient.ReleaseTask
import camera.ptpclient.SessionTask
import camera.ptpclient.SocketConnectTask
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ptpdata.SettingValue
import results.ActionErrorResult
import stubs.ptpcamera.PtpIpCamera
import java.util.UUID

/**
 * Camera settings backup as the camera setting screen's actions run it against the stand-in
 * camera: the setting block is saved from the camera and other setting data written back, and a
 * camera that refuses (no session open) leaves no data and its response code as the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraSettingActionsTest {
    private val executor = CommandExecutor()
    private val socket = PtpSocketSession()
    private lateinit var camera: PtpIpCamera
    /**
     * A session with no handlers registered and the model name ignored, so the actions use only
     * the connection set in connect.
     */
    private val session = object : CameraSession() {
        override fun registerAllHandlers() {}
        override fun setConnectedModelName(modelName: String?) {}
    }

    @Before
    fun connect() {
        camera = PtpIpCamera(0)
        val port = camera.port
        // The order matters: the socket must be open before the init request, and the release step
        // is given the init step's last status, so it can only run after that step.
        run(SocketConnectTask(socket).apply { setHost("127.0.0.1"); setPort(port) })
        val init = ConnectionTask(socket).apply {
            setSessionId(UUID.fromString("00112233-4455-6677-8899-AABBCCDDEEFF"))
            setName("Android Device")
        }
        run(init)
        run(ConnectTask(socket).apply { setHost("127.0.0.1"); setPort(port) })
        run(ReleaseTask(socket).apply { setValue(init.lastStatus) })
        session.setPtpConnection(socket)
    }

    @After
    fun tearDown() {
        socket.disconnect()
        executor.shutdown()
        // The session has its own executor besides this one, and both are shut down so no worker
        // threads outlive the test.
        session.commandExecutor.shutdown()
        camera.stop()
    }

    private fun run(task: java.util.concurrent.Callable<Boolean>) =
        assertEquals(ExecutionResult.SUCCESS, executor.execute(task))

    private fun readSettings(): ByteArray {
        val get = GetCameraSettingAction(session)
        assertTrue(get.isSuccess)
        return get.settingData
    }

    @Test
    fun savesTheSettingsFromTheCameraAndWritesOthersBack() {
        // Opening the session first is what makes the camera answer; the refusing test leaves this
        // step out.
        run(SessionTask(socket))
        val saved = readSettings()
        assertEquals("USER_SETTING.BIN", String(saved, 0, 16, Charsets.US_ASCII))
        // The block starts with the 16-byte file name followed by a zero byte.
        assertEquals(0.toByte(), saved[16])
        val other = "other settings".toByteArray()
        val set = SetCameraSettingAction(session)
        set.setting = SettingValue("USER_SETTING.BIN", other)
        assertTrue(set.isSuccess)
        val after = readSettings()
        // The first 64 bytes are kept as a header, and the write replaces only what follows. With
        // the 14 bytes of "other settings", the block read back is 64 + 14 = 78 bytes long.
        assertArrayEquals(saved.copyOf(64), after.copyOf(64))
        assertArrayEquals(other, after.copyOfRange(64, after.size))
    }

    @Test
    fun aRefusingCameraLeavesNoDataAndItsResponseCode() {
        val get = GetCameraSettingAction(session)
        // With no session open, the get leaves settingData null instead of an empty array.
        assertFalse(get.isSuccess)
        assertNull(get.settingData)
        assertEquals(0x2003.toShort(), (get.error as ActionErrorResult).code)

        val set = SetCameraSettingAction(session)
        set.setting = SettingValue("USER_SETTING.BIN", "x".toByteArray())
        assertFalse(set.isSuccess)
        assertEquals(0x2003.toShort(), (set.error as ActionErrorResult).code)
    }
}
