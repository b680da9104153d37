package app.album.settings

import android.os.Looper
import android.widget.TextView
import app.realm.store.AlbumRepository
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.gallery.ui.GalleryPath
import app.testing.startOnAlbumList
import app.testing.subscribe
import app.testing.tapAsUser
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The album settings screen, opened as the album list's add button opens it, names and saves a new album; its rows open their pages. */
@RunWith(RobolectricTestRunner::class)
class AlbumSettingActivityTest {

    private lateinit var top: TopActivity
    private lateinit var intent: android.content.Intent
    private lateinit var screen: org.robolectric.android.controller.ActivityController<AlbumSettingActivity>

    /** The screen for a new album, as a subscriber's tap on the album list's add button opens it. */
    private fun newAlbumScreen(): AlbumSettingActivity {
        app.debounce.MediaUtils.frameRateLoading = false
        top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE, Key.IS_FIRST_ALBUMLIST)
        top.subscribe()
        val (started, settings) = GalleryPath.openNewAlbumScreen(top)
        intent = started
        screen = settings
        return settings.get()
    }

    /** Swipes the form until this row shows, as a user scrolls to a row below the screen's edge. */
    private fun android.view.View.scrolledIntoView(): android.view.View {
        val scroll = generateSequence(parent as? android.view.View) { it.parent as? android.view.View }.filterIsInstance<android.widget.ScrollView>().first()
        val at = IntArray(2).also { getLocationInWindow(it) }
        val top = IntArray(2).also { scroll.getLocationInWindow(it) }
        scroll.scrollBy(0, at[1] - top[1])
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    @Test
    fun aNewAlbumIsNamedAndSaved() {
        val activity = newAlbumScreen()
        val name = activity.findViewById<TextView>(R.id.album_name_input)
        assertEquals("New Album " + AlbumRepository(0).items().size, name.text.toString())

        // each switch shows once, by its label (the two no code gives a meaning keep theirs); the image size field is named by its hint
        val form = androidx.databinding.DataBindingUtil.getBinding<app.binding2.SettingsFormBinding>(activity.supportFragmentManager.findFragmentByTag("album_setting")!!.requireView())!!
        fun switches(v: android.view.View): List<String> = if (v is android.widget.Switch) listOf(v.text.toString()) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { switches(g.getChildAt(it)) } }.orEmpty()
        assertEquals(listOf(activity.getString(R.string.album_setting_ftp_upload), "Album setting", "Change image size", "Album setting", "Analyze on import", "Change file size"), switches(form.root))
        assertEquals("Image size", form.thirdInput.hint.toString() + form.thirdInput.text)
        name.text = "Harbour"
        shadowOf(Looper.getMainLooper()).idle()
        GalleryPath.saveAlbumScreen(top, intent, activity)

        assertTrue(activity.isFinishing)
        // the new album is the one new images go to
        assertEquals(listOf("Harbour"), AlbumRepository(0).items().filter { it.hidden }.map { it.description })
    }

    /** Turned (the activity recreated), the screen shows the one album form the fragment manager gives back. */
    @Test
    fun aTurnedScreenShowsOneAlbumForm() {
        newAlbumScreen()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.get().findViewById<android.view.ViewGroup>(R.id.albumSettingFragment).childCount)
    }

    @Test
    fun theSettingRowsOpenTheirScreens() {
        val activity = newAlbumScreen()
        val rows = listOf(R.id.button_setting_sorting to "album_setting_import_file_type", R.id.button_setting_camera to "album_camera_import",
            R.id.button_setting_import to "album_setting_save_path", R.id.button_setting_mapper to "album_setting_ftp_preset_list")
        for ((row, tag) in rows) {
            assertTrue("tap guard", app.testing.idleUntil(100) { !app.debounce.MediaUtils.frameRateLoading })
            activity.findViewById<android.view.View>(row).scrolledIntoView().tapAsUser()
            assertTrue(tag, app.testing.idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true })
            // the import folder page shows the album's choice: no folder set
            if (row == R.id.button_setting_import) assertEquals(listOf("Not set"), activity.choiceRows(tag, R.id.save_path_view_1).filter { it.isChecked }.map { it.text.toString() })
            // the sub-screen's menu hides the write menu's done and new items (the FTP preset list adds presets with its new item)
            val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.album_setting_toolbar).menu
            assertTrue(!menu.findItem(R.id.action_done).isVisible && (row == R.id.button_setting_mapper || !menu.findItem(R.id.action_new).isVisible))
            assertTrue("tap guard", app.testing.idleUntil(100) { !app.debounce.MediaUtils.frameRateLoading })
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(app.testing.idleUntil(100) { activity.supportFragmentManager.findFragmentByTag(tag) == null })
        }
    }

    /** A new album named [name] on the album screen, its row [row] tapped: the choice page [tag] open. */
    private fun newAlbumChoicePage(name: String, row: Int, tag: String): AlbumSettingActivity {
        val activity = newAlbumScreen()
        activity.findViewById<TextView>(R.id.album_name_input).text = name
        assertTrue("tap guard", app.testing.idleUntil(100) { !app.debounce.MediaUtils.frameRateLoading })
        activity.findViewById<android.view.View>(row).scrolledIntoView().tapAsUser()
        assertTrue(app.testing.idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true })
        return activity
    }

    /** Back closes the choice page [tag]; the album screen's Save stores the album. */
    private fun AlbumSettingActivity.closeChoicePageAndSave(tag: String) {
        assertTrue("tap guard", app.testing.idleUntil(100) { !app.debounce.MediaUtils.frameRateLoading })
        onBackPressedDispatcher.onBackPressed()
        assertTrue(app.testing.idleUntil(100) { supportFragmentManager.findFragmentByTag(tag) == null })
        GalleryPath.saveAlbumScreen(this@AlbumSettingActivityTest.top, this@AlbumSettingActivityTest.intent, this)
    }

    /** The rows of the choice page [tag]'s list [list]. */
    private fun AlbumSettingActivity.choiceRows(tag: String, list: Int): List<android.widget.CheckedTextView> =
        supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<android.widget.ListView>(list).let { l -> (0 until l.childCount).map { l.getChildAt(it) as android.widget.CheckedTextView } }

    /** The camera import page's rows say what each does, the album's choice (Ask) shown chosen; a tap on Import chooses it, and Save stores it. */
    @Test
    fun theCameraImportPageStoresTheTappedRow() {
        val tag = "album_camera_import"
        val activity = newAlbumChoicePage("Jetty", R.id.button_setting_camera, tag)
        val rows = activity.choiceRows(tag, R.id.list_view)
        assertEquals(listOf("Ask", "Import", "Do not import"), rows.map { it.text.toString() })
        assertEquals(listOf(true, false, false), rows.map { it.isChecked })
        rows[1].tapAsUser()
        assertEquals(listOf(false, true, false), rows.map { it.isChecked })
        activity.closeChoicePageAndSave(tag)
        assertEquals("YES", AlbumRepository(0).items().single { it.description == "Jetty" }.title)
    }

    /** With the photo permission granted, the import folder page's folder row opens the system folder picker. */
    @Test
    fun theFolderRowOpensTheFolderPickerWithThePhotoPermission() {
        val tag = "album_setting_save_path"
        val activity = newAlbumChoicePage("Dock", R.id.button_setting_import, tag)
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        assertTrue("tap guard", app.testing.idleUntil(100) { !app.debounce.MediaUtils.frameRateLoading })
        activity.choiceRows(tag, R.id.save_path_view_1)[1].tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", shadowOf(activity).nextStartedActivity?.action)
    }

    /** The file type page shows the album's JPEG and RAW choices ticked; a tap on the RAW row unticks it, and Save stores it. */
    @Test
    fun theFileTypePageStoresTheTappedRow() {
        val tag = "album_setting_import_file_type"
        val activity = newAlbumChoicePage("Ferry", R.id.button_setting_sorting, tag)
        val page = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        // the page is drawn over the settings page: it has its own background
        assertTrue(page.background != null)
        val jpeg = page.findViewById<android.widget.CheckBox>(R.id.checkbox_rotated_tiff)
        val raw = page.findViewById<android.widget.CheckBox>(R.id.checkbox_rotated_jpg)
        assertEquals(listOf("JPEG", "RAW"), listOf(jpeg.text.toString(), raw.text.toString()))
        assertEquals(listOf(true, true), listOf(jpeg.isChecked, raw.isChecked))
        page.findViewById<android.view.View>(R.id.row_rotated_jpg_image).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), listOf(jpeg.isChecked, raw.isChecked))
        activity.closeChoicePageAndSave(tag)
        val ferry = AlbumRepository(0).items().single { it.description == "Ferry" }
        assertEquals(listOf(true, false), listOf(ferry.isRequired, ferry.isDismissible))
    }

    @Test
    fun theFtpSwitchIsRefusedWhileNoFtpPresetExists() {
        // a new user: no FTP preset stored (the store is process-wide)
        val realm = app.realm.store.FtpSettingRepository(2).realm
        realm.executeTransaction { realm.where(app.data.FtpSettings::class.java).findAll().deleteAllFromRealm() }
        val activity = newAlbumScreen()
        val edit = activity.supportFragmentManager.findFragmentByTag("album_setting")!!
        val ftp = androidx.databinding.DataBindingUtil.getBinding<app.binding2.SettingsFormBinding>(edit.requireView())!!.thirdSwitch
        assertEquals(activity.getString(R.string.album_setting_ftp_upload), ftp.text.toString())
        ftp.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        // the notice says why, and the switch is off again
        val notice = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.switch_change_message_2a2), notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!ftp.isChecked)
        activity.findViewById<TextView>(R.id.album_name_input).text = "Quay"
        GalleryPath.saveAlbumScreen(top, intent, activity)
        assertEquals(false, AlbumRepository(0).items().single { it.description == "Quay" }.enabled)
    }
}
