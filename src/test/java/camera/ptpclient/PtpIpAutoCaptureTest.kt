package camera.ptpclient

import android.app.Application
import camera.ptpclient.CommandExecutor.ExecutionResult
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureProhibitCondition
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType
import org.junit.After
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
 * Auto capture as the client's transactions run it against the stand-in camera: the settings
 * read, motion speed, subject detection and distance changed, auto capture started and stopped, and
 * a start refused while the camera reports a prohibit condition.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PtpIpAutoCaptureTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own executor and session
     * and no connection carries over between tests.
     */
    private val executor = CommandExecutor()
    private val session = PtpSocketSession()
    /**
     * Assigned in connect before any test runs, and stopped last in tearDown, after the session
     * and executor.
     */
    private lateinit var camera: PtpIpCamera

    @Before
    fun connect() {
        camera = PtpIpCamera(0)
        val port = camera.port
        // Opens the data channel first, since the Init Command below is sent on it.
        run(SocketConnectTask(session).apply { setHost("127.0.0.1"); setPort(port) })
        val init = ConnectionTask(session).apply {
            setSessionId(UUID.fromString("00112233-4455-6677-8899-AABBCCDDEEFF"))
            setName("Android Device")
        }
        run(init)
        run(ConnectTask(session).apply { setHost("127.0.0.1"); setPort(port) })
        // init.lastStatus is the number the Init Command came back with; PtpIpConnectTest shows
        // that the camera refuses the event channel when a different number is sent.
        run(ReleaseTask(session).apply { setValue(init.lastStatus) })
        // Opens the one session that every test below runs in.
        run(SessionTask(session))
    }

    @After
    fun tearDown() {
        session.disconnect()
        executor.shutdown()
        camera.stop()
    }

    /**
     * Runs a task and fails the test unless the executor reports SUCCESS; the returned Unit is not
     * used.
     */
    private fun run(task: java.util.concurrent.Callable<Boolean>) =
        assertEquals(ExecutionResult.SUCCESS, executor.execute(task))

    /**
     * Each helper builds a new read command and runs it with run(); also returns the command
     * itself, so the field it parsed can be read afterwards.
     */
    private fun motionSpeed() = ByteStatusCommand(session).also { run(it) }.statusByte
    private fun subjectType() = BytePropertyCommandC(session).also { run(it) }.value
    private fun focusFar() = ShortValueCommand4(session).also { run(it) }.value
    private fun mode() = ByteValueCommand4(session).also { run(it) }.value

    @Test
    fun readsAndChangesTheAutoCaptureSettings() {
        val properties = VendorCodesCommand(session, VendorCodesCommand.CommandMode.PROPERTY)
        run(properties)
        // Code 118867 must be among the property codes the camera lists.
        assertTrue(properties.vendorCodes.contains(118867))
        // These are the values the camera starts with: motion speed 3 and AUTO subject detection.
        assertEquals(AutoCaptureMotionSpeed.MOTION_SPEED_3, AutoCaptureMotionSpeed.getMotionSpeed(motionSpeed()))
        assertEquals(AutoCaptureSubjectDetectionType.AUTO, AutoCaptureSubjectDetectionType.getSubjectDetectionType(subjectType()))

        // Makes three writes and then reads each one back: motion speed 5, subject PERSON through
        // setting code 118871, and focus far 250.
        run(ByteParamCommand(session, AutoCaptureMotionSpeed.MOTION_SPEED_5.motionSpeed))
        run(SetAutoCaptureSettingCommand(session, 118871, AutoCaptureSubjectDetectionType.PERSON.subjectDetectionType))
        run(SetAutoCaptureFocusFarCommand(session, 250.toShort()))

        assertEquals(AutoCaptureMotionSpeed.MOTION_SPEED_5, AutoCaptureMotionSpeed.getMotionSpeed(motionSpeed()))
        assertEquals(AutoCaptureSubjectDetectionType.PERSON, AutoCaptureSubjectDetectionType.getSubjectDetectionType(subjectType()))
        assertEquals(250.toShort(), focusFar())
    }

    @Test
    fun startsAndStopsAutoCapture() {
        run(AutoCaptureOperation(session, AutoCaptureMode.EXECUTE_MODE))
        // mode() returns a byte, which is widened to Short for AutoCaptureMode.getMode.
        assertEquals(AutoCaptureMode.EXECUTE_MODE, AutoCaptureMode.getMode(mode().toShort()))
        run(AutoCaptureOperation(session, AutoCaptureMode.OFF))
        assertEquals(AutoCaptureMode.OFF, AutoCaptureMode.getMode(mode().toShort()))
    }

    @Test
    fun aProhibitConditionRefusesTheStart() {
        // Set on the camera object directly, not over the protocol.
        camera.setAutoCaptureProhibited(true)
        val condition = ByteStatusCommandC(session).also { run(it) }.statusByte
        assertEquals(AutoCaptureProhibitCondition.PROHIBITED, AutoCaptureProhibitCondition.getCondition(condition))

        val start = AutoCaptureOperation(session, AutoCaptureMode.EXECUTE_MODE)
        // Calls executor.execute directly instead of run(), because FAILED is the expected result
        // here.
        assertEquals(ExecutionResult.FAILED, executor.execute(start))
        // After the failure, the camera's response code 0x200F stays readable on the operation.
        assertEquals(0x200F.toShort(), start.responseCode)
        // The refused start leaves the mode at OFF.
        assertEquals(AutoCaptureMode.OFF, AutoCaptureMode.getMode(mode().toShort()))
    }
}
