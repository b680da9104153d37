package app.album.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.realm.store.AlbumRepository
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J8: the album settings screen, opened as the album list's add button opens it, names and saves a new album. */
@RunWith(RobolectricTestRunner::class)
class AlbumSettingActivityTest {

    /** The screen for a new album, with the extras FragmentNavigator.launchAlbumSetting sends. */
    private fun newAlbumScreen(): AlbumSettingActivity {
        app.debounce.MediaUtils.frameRateLoading = false
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumSettingActivity::class.java)
            .putExtra("PrimaryKey", "").putExtra("NeedsCancel", true)
            .putExtra("fileSize", false).putExtra("fileSizeValue", 0)
            .putExtra("imageSize", false).putExtra("imageSizeValue", 0)
        val activity = Robolectric.buildActivity(AlbumSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aNewAlbumIsNamedAndSaved() {
        val activity = newAlbumScreen()
        val name = activity.findViewById<TextView>(R.id.album_name_input)
        assertEquals("New Album 0", name.text.toString())

        name.text = "Harbour"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.album_save_menu))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val albums = AlbumRepository(0).items()
        assertEquals(listOf("Harbour"), albums.map { it.description })
        // the new album is the one new images go to
        assertEquals(listOf(true), albums.map { it.hidden })
    }

    @Test
    fun theCameraImportAndImportFolderRowsOpenTheirScreens() {
        val activity = newAlbumScreen()
        for ((row, tag) in listOf(R.id.button_setting_camera to "album_camera_import", R.id.button_setting_import to "album_setting_save_path")) {
            assertTrue("tap guard", app.testing.idleUntil(100) { !app.debounce.MediaUtils.frameRateLoading })
            val view = activity.findViewById<android.view.View>(row)
            assertTrue(view.isShown && view.height > 0)
            view.performClick()
            assertTrue(tag, app.testing.idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true })
            // the sub-screen's menu hides the write menu's done and new items
            val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.album_setting_toolbar).menu
            assertTrue(!menu.findItem(R.id.action_done).isVisible && !menu.findItem(R.id.action_new).isVisible)
            assertTrue("tap guard", app.testing.idleUntil(100) { !app.debounce.MediaUtils.frameRateLoading })
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(app.testing.idleUntil(100) { activity.supportFragmentManager.findFragmentByTag(tag) == null })
        }
    }

    @Test
    fun theFtpSwitchIsRefusedWhileNoFtpPresetExists() {
        // a new user: no FTP preset stored (the store is process-wide)
        val realm = app.realm.store.FtpSettingRepository(2).realm
        realm.executeTransaction { realm.where(app.data.FtpSettings::class.java).findAll().deleteAllFromRealm() }
        val activity = newAlbumScreen()
        val edit = activity.supportFragmentManager.findFragmentByTag("album_setting")!!
        val ftp = androidx.databinding.DataBindingUtil.getBinding<app.binding2.SettingsFormBinding>(edit.requireView())!!.thirdSwitch
        assertTrue(ftp.isShown && ftp.width > 0)
        ftp.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the notice says why, and the switch is off again
        val notice = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(2131821218), notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!ftp.isChecked)
        activity.findViewById<TextView>(R.id.album_name_input).text = "Quay"
        assertTrue(shadowOf(activity).clickMenuItem(R.id.album_save_menu))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, AlbumRepository(0).items().single { it.description == "Quay" }.enabled)
    }
}
