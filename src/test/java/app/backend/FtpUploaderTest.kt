/*
 * Runs FtpUploader against local FTP and SFTP servers from FtpTestServers. DBFlow runs on the
 * Robolectric application, and the active network is shaped as Wi-Fi or cellular. Each case saves
 * album image rows pointing at temporary files and connects a fresh uploader through
 * FtpConnectTask. It then uploads by row id into a remote folder. Listener callbacks are collected
 * into lists, so the assertions afterwards check the order of error codes and the count of
 * UPLOAD_END events. tearDown stops the server and destroys DBFlow.
 */
package app.backend

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import app.device2.ConnectionConfig
import app.ftp.FtpTestServers
import app.ftp.callback.FtpConnectListener
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase
import com.belvelia.snapbridge.cmru.ftpclient.FtpController.CommunicateMode
import com.belvelia.snapbridge.cmru.ftpclient.FtpController.FtpProtocolType
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import ftp.FtpConnectionListener
import java.io.File
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.ImageStorageWriter

/** Album images uploaded by FtpUploader to an FTP and an SFTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FtpUploaderTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: FtpTestServers.Running? = null
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled in call order; the failure test compares the whole list, so the order of its connects
     * matters.
     */
    private val connectErrors = ArrayList<FtpConnectUseCase.ErrorCode>()
    /**
     * Set by any successful connect and never reset within a test.
     */
    private var connected = false
    private val uploadErrors = ArrayList<FtpConnectionRepository.ErrorCode>()
    private val progress = ArrayList<FtpConnectionRepository.Progress?>()

    private val connectListener = object : FtpConnectListener {
        override fun onError(errorCode: FtpConnectUseCase.ErrorCode) { connectErrors.add(errorCode) }
        override fun onProgress(progress: FtpConnectUseCase.Progress) {}
        override fun onSuccess() { connected = true }
    }
    private val uploadListener = object : FtpConnectionListener {
        override fun onProgress(p: FtpConnectionRepository.Progress?) { progress.add(p) }
        override fun onError(e: FtpConnectionRepository.ErrorCode) { uploadErrors.add(e) }
    }

    @Before fun setUp() {
        // record.save in albumImage needs FlowManager initialised; tearDown destroys it so the
        // next test starts with a new setup.
        FlowManager.init(FlowConfig.Builder(app).build())
        // Each test starts on Wi-Fi; only the failure test switches to cellular for one connect.
        wifi(true)
    }

    @After fun tearDown() {
        server?.stop?.invoke()
        FlowManager.destroy()
    }

    private fun wifi(on: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The new capabilities hold exactly one transport, so switching to cellular drops Wi-Fi
        // instead of adding to it.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (on) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** An album image as the image store records it: a JPEG file and its row. */
    private fun albumImage(name: String): Long {
        // 3000 bytes cycling through 0..250; the FTP test checks that an uploaded copy is exactly
        // 3000 bytes long.
        val file = File(tmp.newFolder(), name).apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        val uri = Uri.fromFile(file)
        val record = SmartDeviceImageRecord(
            SmartDeviceImageType.STILL_JPEG, SmartDeviceImageSize.IMAGE_ORIGINAL, uri, uri.toString(), Date(), Date(),
            SmartDeviceImageUploadStatus.NORMAL, file.length(), name, "/DCIM/100", "", "",
            SmartDeviceImageUploadStatus.NORMAL, false, false, 0, name, 16L, 16L, ImageAnalyzeOrientType.HORIZON, false, 1, 1L, 0
        )
        assertTrue(record.save())
        // uploadImage finds the image by this row id.
        return record.rowId
    }

    private fun uploader() = FtpUploader(app, SmartDeviceImageRepository(), ImageStorageWriter(app, StoreProvider(app)))

    /** Connects as the upload use case does, through FtpConnectTask. */
    private fun connect(uploader: FtpUploader, type: FtpProtocolType, port: Int, password: String = FtpTestServers.PASSWORD,
                        mode: CommunicateMode = CommunicateMode.PASSIVE, allowMobile: Boolean = false) {
        val state = ImageTransferState().apply {
            connection = ConnectionConfig(type, "127.0.0.1", port, FtpTestServers.USER, password, mode)
            // ready takes allowMobile; it is left false in every test, so the connect on cellular
            // ends in COULD_NOT_CONNECTED.
            ready = allowMobile
        }
        // The failing connects in the failure test pass this assertion too, so their failure shows
        // only through connectListener.onError.
        assertEquals(true, FtpConnectTask(ConnectionState(uploader, state), connectListener).call())
    }

    private fun upload(uploader: FtpUploader, id: Long, dir: String, direct: Boolean = false) {
        // direct is the only flag the tests vary; the SFTP test sets it for the second image
        // alone.
        uploader.uploadImage(id, dir, SmartDeviceImageType.STILL_JPEG, false, false, "", direct, uploadListener)
    }

    @Test fun ftpUploadsTwoImagesInPassiveAndActiveModeAndNumbersATakenName() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        val first = albumImage("DSC_0001.JPG")
        val second = albumImage("DSC_0002.JPG")
        // The third pass sends DSC_0001.JPG again into the same folder, so the server keeps the
        // first copy and stores the new one as DSC_0001_1.JPG.
        for ((id, mode) in listOf(first to CommunicateMode.PASSIVE, second to CommunicateMode.ACTIVE, first to CommunicateMode.ACTIVE)) {
            val uploader = uploader()
            connect(uploader, FtpProtocolType.FTP, server!!.port, mode = mode)
            assertTrue(connected)
            upload(uploader, id, "/album/trip")
        }
        assertEquals(emptyList<Any>(), uploadErrors)
        // One UPLOAD_END per pass, for three passes.
        assertEquals(3, progress.count { it == FtpConnectionRepository.Progress.UPLOAD_END })
        assertEquals(setOf("DSC_0001.JPG", "DSC_0002.JPG", "DSC_0001_1.JPG"), File(root, "album/trip").list()!!.toSet())
        assertEquals(3000L, File(root, "album/trip/DSC_0001_1.JPG").length())
    }

    @Test fun sftpUploadsTwoImagesDirectAndThroughATemporaryName() {
        val root = tmp.newFolder("sftp")
        server = FtpTestServers.sftp(root, tmp.newFolder("keys"))
        val ids = listOf(albumImage("DSC_0003.JPG"), albumImage("DSC_0004.JPG"))
        for ((i, id) in ids.withIndex()) {
            val uploader = uploader()
            connect(uploader, FtpProtocolType.SFTP, server!!.port)
            // With i == 1 the second image goes up direct while the first goes through a temporary
            // name; both must end under their own names.
            upload(uploader, id, "/album/day", direct = i == 1)
        }
        assertEquals(emptyList<Any>(), uploadErrors)
        assertEquals(setOf("DSC_0003.JPG", "DSC_0004.JPG"), File(root, "album/day").list()!!.toSet())
    }

    @Test fun failuresGiveTheMappedCodes() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        // wrong password, refused port, and no Wi-Fi without mobile data
        connect(uploader(), FtpProtocolType.FTP, server!!.port, password = "wrong")
        val closed = java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        connect(uploader(), FtpProtocolType.FTP, closed)
        wifi(false)
        connect(uploader(), FtpProtocolType.FTP, server!!.port)
        assertEquals(listOf(FtpConnectUseCase.ErrorCode.COULD_NOT_LOGIN, FtpConnectUseCase.ErrorCode.COULD_NOT_CONNECTED,
            FtpConnectUseCase.ErrorCode.COULD_NOT_CONNECTED), connectErrors)
        assertFalse(connected)
        wifi(true)

        // not connected; a missing image; a remote folder that is a file
        val id = albumImage("DSC_0005.JPG")
        val idle = uploader()
        // idle never connected, so its upload reports NOT_CONNECTED.
        upload(idle, id, "/album")
        val uploader = uploader()
        connect(uploader, FtpProtocolType.FTP, server!!.port)
        // 999 is not an id albumImage returned in this test, so there is no input file and the
        // error is NOT_FOUND_INPUT_FILE.
        upload(uploader, 999L, "/album")
        // A plain file named blocked in the server root stops the folder /blocked/day from being
        // made, giving SERVER_DIRECTORY_ERROR.
        File(root, "blocked").writeText("a file where the folder should be")
        val blocked = uploader()
        connect(blocked, FtpProtocolType.FTP, server!!.port)
        upload(blocked, id, "/blocked/day")
        assertEquals(listOf(FtpConnectionRepository.ErrorCode.NOT_CONNECTED, FtpConnectionRepository.ErrorCode.NOT_FOUND_INPUT_FILE,
            FtpConnectionRepository.ErrorCode.SERVER_DIRECTORY_ERROR), uploadErrors)
    }
}
