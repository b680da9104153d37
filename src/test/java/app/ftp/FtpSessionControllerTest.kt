/*
 * Runs FtpSessionController and SftpClient against the local servers from FtpTestServers, checking
 * the result codes each call returns and the files the calls leave under the server's root folder.
 * Every connection event the code reports is collected through one listener, and a later assertion
 * counts the retry events among them.
 */
package app.ftp

import android.app.Application
import app.ftp2.SftpClient
import app.ftp2.events.FtpConnectionEvent
import app.ftp2.events.FtpEventListener
import com.belvelia.snapbridge.cmru.ftpclient.FtpController.ResultCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FtpSessionControllerTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Set by each test and stopped after it, so the next test starts with no server running.
     */
    private var server: FtpTestServers.Running? = null
    private val events = ArrayList<FtpConnectionEvent>()
    private val listener = object : FtpEventListener {
        override fun onEventNotify(event: FtpConnectionEvent) { events.add(event) }
    }

    /**
     * The ?. calls make this a no-op when a test failed before it started a server.
     */
    @After fun stop() { server?.stop?.invoke() }

    /**
     * The 2048 bytes hold the values 0 to 255 in a repeating run, since toByte wraps each index,
     * so the size check on the server side can be exact.
     */
    private fun image(name: String) = tmp.newFile(name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }

    @Test fun ftpUploadsIntoNewFoldersAndRefusesTakenName() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        val controller = FtpSessionController()
        assertEquals(ResultCode.SUCCESS, controller.d("127.0.0.1", server!!.port, FtpTestServers.USER, FtpTestServers.PASSWORD, listener))
        val local = image("DSC_0001.JPG")
        assertEquals(ResultCode.SUCCESS, controller.b(local.path, "/shoot/day1/DSC_0001.JPG", false, listener))
        // The remote folders shoot/day1 were absent before the call, yet the file is there with
        // all 2048 bytes.
        assertEquals(2048L, File(root, "shoot/day1/DSC_0001.JPG").length())
        // The same remote path a second time gives ALREADY_EXISTS_FILE and not SUCCESS.
        assertEquals(ResultCode.ALREADY_EXISTS_FILE, controller.b(local.path, "/shoot/day1/DSC_0001.JPG", false, listener))
        assertEquals(ResultCode.SUCCESS, controller.disconnect())
    }

    @Test fun ftpWrongPasswordFailsLoginAndClosedPortFailsConnectAfterRetries() {
        server = FtpTestServers.ftp(tmp.newFolder("ftp"))
        assertEquals(ResultCode.LOGIN_FAILED, FtpSessionController().d("127.0.0.1", server!!.port, FtpTestServers.USER, "wrong", listener))
        // A port is bound and closed again by use, so nothing listens on it when the connect is
        // tried.
        val closed = java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        assertEquals(ResultCode.CONNECT_FAILED, FtpSessionController().d("127.0.0.1", closed, FtpTestServers.USER, FtpTestServers.PASSWORD, listener))
        // Events from both calls land in the same list; the test expects two CONNECT_RETRY events
        // in total.
        assertEquals(2, events.count { it.status == com.belvelia.snapbridge.cmru.ftpclient.events.connection.FtpConnectionEventType.CONNECT_RETRY })
    }

    @Test fun sftpUploadsIntoNewFoldersRenamesAndDeletes() {
        val root = tmp.newFolder("sftp")
        server = FtpTestServers.sftp(root, tmp.newFolder("keys"))
        val client = SftpClient()
        assertEquals(ResultCode.SUCCESS, client.d("127.0.0.1", server!!.port, FtpTestServers.USER, FtpTestServers.PASSWORD, listener))
        assertTrue(client.c())
        val local = image("DSC_0002.JPG")
        assertEquals(ResultCode.SUCCESS, client.b(local.path, "/shoot/day2/tmpname", false, listener))
        assertEquals(ResultCode.ALREADY_EXISTS_FILE, client.b(local.path, "/shoot/day2/tmpname", false, listener))
        // The call gets a list of path pairs; afterwards the file is found, with all its bytes,
        // under the second path of the pair.
        assertEquals(ResultCode.SUCCESS, client.e(arrayListOf(android.util.Pair("/shoot/day2/tmpname", "/shoot/day2/DSC_0002.JPG"))))
        assertEquals(2048L, File(root, "shoot/day2/DSC_0002.JPG").length())
        assertEquals(ResultCode.SUCCESS, client.a("/shoot/day2/DSC_0002.JPG"))
        // Once the call with this path returns SUCCESS, the file no longer exists on the server.
        assertTrue(!File(root, "shoot/day2/DSC_0002.JPG").exists())
        client.disconnect()
    }
}
