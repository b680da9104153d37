package app.iptc2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.debounce.MediaUtils
import app.ftp.FtpTestServers
import app.iptc2.PhotoIptcEditTest.Companion.idleUntil
import app.iptc2.PhotoIptcEditTest.Companion.storedPhoto
import app.data.FtpSettings
import app.realm.store.FtpSettingRepository
import app.realm.store.RealmCopyTask
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import com.belvelia.norvabex.presentation.top.TopActivity
import java.io.File
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J25: the photo's upload button (IPTC edit opened from the gallery) opens the "ftp_upload" screen; its done item sends the photo to the FTP preset's server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhotoIptcEditTest.PhoneStorage::class])
class FtpUploadScreenTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: FtpTestServers.Running? = null

    @After fun stop() { server?.stop?.invoke() }

    @Test
    fun photoIsUploadedToThePresetServer() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val id = storedPhoto()
        // the preset as the FTP preset screen stores it
        val presets = FtpSettingRepository(2)
        val temp = FtpSettingTemp().apply {
            name = "studio"; serverAddress = "127.0.0.1"; portNumber = server!!.port
            loginName = FtpTestServers.USER; password = FtpTestServers.PASSWORD; folderPath = "/shots"; isPassiveMode = true
        }
        presets.realm.executeTransaction(RealmCopyTask(presets, temp, Ref.ObjectRef<FtpSettings>(), 7))

        val manager = top.supportFragmentManager
        top.topRouter.showIptcEdit(arrayListOf(id), false)
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit")?.view != null })
        MediaUtils.frameRateLoading = false
        manager.findFragmentByTag("iptc_edit")!!.requireView().findViewById<View>(R.id.imageUploadFile).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("ftp_upload")?.view != null })
        val upload = manager.findFragmentByTag("ftp_upload") as FtpUploadFragment

        MediaUtils.frameRateLoading = false
        assertTrue(upload.onOptionsItemSelected(RoboMenuItem(R.id.menu_complete)))
        assertTrue(idleUntil { File(root, "shots/DSC_0001.JPG").isFile })
    }
}
