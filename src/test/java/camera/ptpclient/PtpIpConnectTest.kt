/*
 * Drives the PTP/IP connect steps one task at a time through a CommandExecutor. The first two
 * tests run against a PtpIpCamera. The others use raw loopback ServerSockets that answer with
 * fixed bytes, so that failures the camera would not produce can be staged. The camera is nullable
 * because only two tests create one, and tearDown stops it only when it is set. Each step's
 * outcome is read from the ExecutionResult and from fields the task keeps, such as lastStatus and
 * error.
 */
package camera.ptpclient

import android.app.Application
import camera.ptpclient.CommandExecutor.ExecutionResult
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.ptpcamera.PtpIpCamera
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.UUID
import kotlin.concurrent.thread

/**
 * The PTP/IP connect sequence as ConnectWifiAction runs it (data socket, Init Command, event socket,
 * Init Event, probe), against the stand-in camera, and the failures it checks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PtpIpConnectTest {
    private val executor = CommandExecutor()
    private val session = PtpSocketSession()
    private var camera: PtpIpCamera? = null

    @After
    fun tearDown() {
        session.disconnect()
        executor.shutdown()
        camera?.stop()
    }

    /**
     * Builds a new data-channel task on loopback on each call; only the port varies.
     */
    private fun connectData(port: Int): SocketConnectTask =
        SocketConnectTask(session).apply { setHost("127.0.0.1"); setPort(port) }

    private fun initCommand(): ConnectionTask = ConnectionTask(session).apply {
        setSessionId(UUID.fromString("00112233-4455-6677-8899-AABBCCDDEEFF"))
        setName("Android Device")
        // Gives the Init Command a 10000 ms (10-second) timeout.
        setTimeoutMillis(10000L)
    }

    @Test
    fun opensBothChannelsAndProbesTheCamera() {
        val port = PtpIpCamera(0).also { camera = it }.port
        assertEquals(ExecutionResult.SUCCESS, executor.execute(connectData(port)))
        val init = initCommand()
        assertEquals(ExecutionResult.SUCCESS, executor.execute(init))
        // The ack gives 1, and that value is handed on to the Init Event below.
        assertEquals(1, init.lastStatus)
        val event = ConnectTask(session).apply { setHost("127.0.0.1"); setPort(port) }
        assertEquals(ExecutionResult.SUCCESS, executor.execute(event))
        // session.open is already true once the event channel connects, before the Init Event is
        // sent.
        assertTrue(session.open)
        val initEvent = ReleaseTask(session).apply { setValue(init.lastStatus); setTimeoutMillis(10000L) }
        assertEquals(ExecutionResult.SUCCESS, executor.execute(initEvent))
        // ReceiveWaitTask is the probe, run only after both channels are up and initialised.
        assertEquals(ExecutionResult.SUCCESS, executor.execute(ReceiveWaitTask(session)))
    }

    @Test
    fun eventChannelWithAnotherConnectionNumberIsRefused() {
        val port = PtpIpCamera(0).also { camera = it }.port
        // The results of these setup steps are not asserted; only the Init Event's failure is.
        executor.execute(connectData(port))
        val init = initCommand()
        executor.execute(init)
        executor.execute(ConnectTask(session).apply { setHost("127.0.0.1"); setPort(port) })
        // The ack gave 1, so this sends 2; that does not match the data channel's number, and the
        // Init Event fails.
        val initEvent = ReleaseTask(session).apply { setValue(init.lastStatus + 1); setTimeoutMillis(10000L) }
        assertEquals(ExecutionResult.FAILED, executor.execute(initEvent))
    }

    @Test
    fun refusedConnectionFails() {
        // ServerSocket(0) lets the OS pick a free port, and use closes the socket at once. Nothing
        // listens on that port afterwards, so the connect is refused.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val task = connectData(port)
        assertEquals(ExecutionResult.FAILED, executor.execute(task))
        // The task keeps the exception it hit; a refused TCP connect surfaces as
        // java.net.ConnectException.
        assertTrue(task.error is ConnectException)
    }

    @Test
    fun malformedInitAckFailsTheInit() {
        // Answers the Init Command Request with an ack whose 4-byte payload ends before the GUID.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // A daemon thread, so a server still blocked in accept or read cannot keep the JVM alive.
        thread(isDaemon = true) {
            server.accept().use { s ->
                s.getInputStream().read(ByteArray(512))
                // The bytes are little-endian: a length of 12 (the 8-byte header plus the 4-byte
                // payload), packet type 2, and a payload of 1.
                s.getOutputStream().write(byteArrayOf(12, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0))
                // Blocks on a read so the socket stays open while the client parses the ack.
                s.getInputStream().read()
            }
        }
        // use closes the listening socket after both steps have run.
        server.use {
            assertEquals(ExecutionResult.SUCCESS, executor.execute(connectData(it.localPort)))
            assertEquals(ExecutionResult.FAILED, executor.execute(initCommand()))
        }
    }

    @Test
    fun initCommandCarriesTheNameInUtf16Le() {
        // PTP/IP strings are little-endian: after the 8-byte header and the 16-byte GUID comes the
        // name, UTF-16LE with its 0x0000 end.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // The server thread fills these; length is the byte count of its one read.
        val request = ByteArray(512)
        var length = 0
        thread(isDaemon = true) {
            server.accept().use { s ->
                length = s.getInputStream().read(request)
                s.getOutputStream().write(byteArrayOf(12, 0, 0, 0, 5, 0, 0, 0, 1, 0, 0, 0)) // Init Fail
                s.getInputStream().read()
            }
        }
        server.use {
            assertEquals(ExecutionResult.SUCCESS, executor.execute(connectData(it.localPort)))
            // The result is not asserted, because only the bytes of the request matter here.
            executor.execute(initCommand())
        }
        val name = "Android Device\u0000".toByteArray(Charsets.UTF_16LE)
        // 8 header bytes, 16 GUID bytes, 30 name bytes and 4 further bytes make 58.
        assertEquals(8 + 16 + name.size + 4, length)
        // The name starts at offset 24 (8 + 16), right after the header and the GUID.
        assertArrayEquals(name, request.copyOfRange(24, 24 + name.size))
    }
}
