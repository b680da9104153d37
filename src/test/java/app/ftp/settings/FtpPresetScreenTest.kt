package app.ftp.settings

import app.testing.idleUntil
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemFormBinding
import app.debounce.MediaUtils
import app.ftp.FtpTestServers
import app.realm.store.FtpSettingRepository
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import androidx.fragment.app.DialogFragment
import app.data.FtpSettings
import app.realm.store.RealmCopyTask
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J24: a new FTP preset is filled in, tried against the FTP server on 127.0.0.1, saved and listed. */
@RunWith(RobolectricTestRunner::class)
class FtpPresetScreenTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: FtpTestServers.Running? = null

    @After fun stop() { server?.stop?.invoke() }

    /** The presets live in the process-wide store: each test starts with none. */
    @Before fun noPresets() {
        val realm = FtpSettingRepository(2).realm
        realm.executeTransaction { realm.where(FtpSettings::class.java).findAll().deleteAllFromRealm() }
    }

    private fun onWifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun newPresetConnectsToTheServerAndIsListed() {
        server = FtpTestServers.ftp(tmp.newFolder("ftp"))
        // the phone is on Wi-Fi, as the uploader requires
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val activity = Robolectric.buildActivity(FtpSettingActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })

        // the add item opens the edit screen with an empty key
        MediaUtils.frameRateLoading = false
        assertTrue(shadowOf(activity).clickMenuItem(2131296328))
        assertTrue(idleUntil { manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)?.view != null })
        val edit = manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT) as FtpPresetEditFragment
        val form = DataBindingUtil.getBinding<ItemFormBinding>(edit.requireView())!!
        form.editText4.setText("studio")
        form.editText5.setText("127.0.0.1")
        form.editText3.setText(server!!.port.toString())
        form.editText1.setText(FtpTestServers.USER)
        form.editText2.setText(FtpTestServers.PASSWORD)
        form.editText6.setText("/shots")
        shadowOf(Looper.getMainLooper()).idle()

        // connect: the server accepts, the preset is saved and the list comes back with it
        MediaUtils.frameRateLoading = false
        form.button.performClick()
        val repository = FtpSettingRepository(2)
        assertTrue(idleUntil { repository.getPresets().size == 1 && manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })
        val list = manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)!!.requireView()
        assertTrue(idleUntil { list.findViewById<RecyclerView>(2131297051).adapter!!.itemCount == 1 })
        assertNotEquals(View.VISIBLE, list.findViewById<View>(2131297387).visibility)
        val stored = repository.getPresets()[0]
        assertEquals("studio", stored.host)
        assertEquals(server!!.port, stored.port)
        assertEquals("/shots", stored.remoteDirectory)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndSavesNothingAndTheFiftyFirstPresetIsRefused() {
        server = FtpTestServers.ftp(tmp.newFolder("ftp"))
        onWifi()
        val activity = Robolectric.buildActivity(FtpSettingActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })
        MediaUtils.frameRateLoading = false
        assertTrue(shadowOf(activity).clickMenuItem(2131296328))
        assertTrue(idleUntil { manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)?.view != null })
        val form = DataBindingUtil.getBinding<ItemFormBinding>(manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT)!!.requireView())!!
        form.editText4.setText("studio")
        form.editText5.setText("127.0.0.1")
        form.editText3.setText(server!!.port.toString())
        form.editText1.setText(FtpTestServers.USER)
        form.editText2.setText("wrong")
        form.editText6.setText("/shots")
        shadowOf(Looper.getMainLooper()).idle()

        // the server refuses the login: the error dialog shows, the edit screen stays, nothing is stored
        MediaUtils.frameRateLoading = false
        form.button.performClick()
        assertTrue(idleUntil { (manager.findFragmentByTag("confirm_dialog_error") as? DialogFragment)?.dialog != null })
        assertTrue(manager.findFragmentByTag("confirm_dialog_error")!!.requireArguments().getString("message")!!.isNotEmpty())
        assertTrue(manager.findFragmentByTag(FtpSettingRouter.TAG_EDIT) != null)
        val repository = FtpSettingRepository(2)
        assertEquals(0, repository.getPresets().size)

        // 50 presets stored: the list's add item is refused with its message
        repeat(50) { i ->
            val temp = FtpSettingTemp().apply { name = "server $i"; serverAddress = "127.0.0.1"; portNumber = 21 }
            repository.realm.executeTransaction(RealmCopyTask(repository, temp, Ref.ObjectRef<FtpSettings>(), 7))
        }
        val again = Robolectric.buildActivity(FtpSettingActivity::class.java).setup().get()
        val listed = again.supportFragmentManager
        assertTrue(idleUntil { listed.findFragmentByTag(FtpSettingRouter.TAG_PRESET_LIST)?.view != null })
        MediaUtils.frameRateLoading = false
        shadowOf(again).clickMenuItem(2131296328)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(again.getString(2131821237), ShadowToast.getTextOfLatestToast())
        assertEquals(null, listed.findFragmentByTag(FtpSettingRouter.TAG_EDIT))
        assertEquals(50, repository.getPresets().size)
    }
}
