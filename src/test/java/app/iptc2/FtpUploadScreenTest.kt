package app.iptc2

import android.view.View
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.robolectric.annotation.GraphicsMode
import stubs.ptpcamera.PtpIpCamera
import app.debounce.MediaUtils
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.gallery.ui.GalleryPath
import app.gallery.ui.importPicked
import com.belvelia.norvabex.domain.model.FtpSetting
import app.ftp.FtpTestServers
import app.testing.idleUntil
import app.testing.onWifi
import app.data.FtpSettings
import app.realm.store.FtpSettingRepository
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import app.gallery.ui.GalleryImageViewHolder
import app.testing.tapMenuRow
import app.testing.tapAsUser
import app.testing.startOnAlbumList
import app.ftp.settings.FtpPresetScreenTest
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import androidx.databinding.DataBindingUtil
import app.binding2.SettingsFormBinding
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import app.camera.session.importFromTheCamera
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetScreenTest
import com.belvelia.norvabex.presentation.setting.custom.CustomInputScreenTest
import app.testing.navigationButton
import app.ftp.settings.FtpPresetScreenTest.Companion.typeAsUser

/** The photo's upload button (IPTC edit opened from the gallery) opens the "ftp_upload" screen; its done item sends the photo to the FTP preset's server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhotoIptcEditTest.PhoneStorage::class, app.gallery.ui.ScanningMediaScanner::class])
class FtpUploadScreenTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: FtpTestServers.Running? = null

    private var server2: FtpTestServers.Running? = null

    @After fun stop() { server?.stop?.invoke(); server2?.stop?.invoke(); noPresets() }

    /** Presets (FTP and IPTC) and the upload settings row (the chosen preset) live in the process-wide store: each test starts and ends with none. */
    @Before fun noPresets() {
        val realm = FtpSettingRepository(2).realm
        realm.executeTransaction {
            it.where(FtpSettings::class.java).findAll().deleteAllFromRealm()
            it.where(app.data.CameraConfigAccessor::class.java).findAll().deleteAllFromRealm()
            it.where(app.data.RecordAccessor::class.java).findAll().deleteAllFromRealm()
        }
    }

    /** A preset made on the app menu's FTP preset screen, as a user makes one. */
    private fun storePreset(name: String, protocol: FtpSetting.Protocol, port: Int, folder: String) =
        FtpPresetScreenTest.addPresetAndClose(startOnAlbumList(), name, protocol.name, port, folder)

    /** On the album screen: the FTP preset row, its first preset tapped, back; the FTP auto upload and image size switches tapped (a new album's file size switch is on); [quality] and image size ([side]) typed in their fields. */
    private fun AlbumSettingActivity.uploadResized(quality: String, side: String) {
        findViewById<View>(R.id.button_setting_mapper).run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true); GalleryPath.idle { !MediaUtils.frameRateLoading }; tapAsUser() }
        assertTrue(idleUntil { supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list")?.isResumed == true })
        val rows = supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list")!!.requireView().findViewById<ListView>(R.id.list_view_album_setting)
        assertTrue(idleUntil { rows.childCount == 1 && rows.getChildAt(0).isShown })
        rows.getChildAt(0).tapAsUser()
        assertTrue(GalleryPath.idle { !MediaUtils.frameRateLoading })
        onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { supportFragmentManager.findFragmentByTag("album_setting_ftp_preset_list") == null })
        GalleryPath.run { tapFormSwitch { thirdSwitch }; tapFormSwitch { sixthSwitch } }
        val form = DataBindingUtil.getBinding<SettingsFormBinding>(supportFragmentManager.findFragmentByTag("album_setting")!!.requireView())!!
        assertEquals(listOf("Quality", "Image size"), listOf(form.firstInput, form.secondInput).map { it.hint.toString() + it.text })
        form.firstInput.typeAsUser(quality)
        form.secondInput.typeAsUser(side)
    }

    /**
     * The detail's upload button opens the upload screen on the current preset, shown by its name; the
     * screen's button opens the preset chooser, the row tapped there becomes the screen's preset, the chooser's back
     * icon closes it, and the done item sends the photo to the chosen (SFTP) preset's server only.
     */
    @Test
    fun thePresetTappedInTheChooserIsShownAndUploadedTo() {
        val ftpRoot = tmp.newFolder("ftp")
        val sftpRoot = tmp.newFolder("sftp")
        server = FtpTestServers.ftp(ftpRoot)
        server2 = FtpTestServers.sftp(sftpRoot, tmp.newFolder("keys"))
        onWifi()
        storePreset("studio", FtpSetting.Protocol.FTP, server!!.port, "/shots")
        storePreset("vault", FtpSetting.Protocol.SFTP, server2!!.port, "/vault")
        val (top, _, pager) = GalleryPath.openPhotoDetail()
        val manager = top.supportFragmentManager
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.imageUpload.tapAsUser()
        assertTrue(GalleryPath.idle { manager.findFragmentByTag("ftp_upload")?.view != null })
        val upload = manager.findFragmentByTag("ftp_upload") as FtpUploadFragment
        assertTrue(GalleryPath.idle { upload.textFileSizeTitle?.text == "studio" })
        assertTrue("sizing done", GalleryPath.idle { manager.findFragmentByTag("progress_dialog") == null }) // the screen's waiting dialog goes once it has sized the photos

        // the screen's controls say what they do: the chooser's button, the two switches, the done item
        val screen = upload.requireView()
        assertEquals(listOf("FTP preset", "Change file size", "Change image size"),
            listOf(R.id.ftp_upload_button_confirm, R.id.ftp_upload_switch_file_size, R.id.ftp_upload_switch_image_size).map { screen.findViewById<TextView>(it).text.toString() })
        assertEquals("Upload", top.findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.menu_complete).title)
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        screen.findViewById<View>(R.id.ftp_upload_switch_file_size).tapAsUser()
        assertTrue(GalleryPath.idle { screen.findViewById<View>(R.id.ftp_upload_switch_image_size).isShown })
        screen.findViewById<View>(R.id.ftp_upload_switch_image_size).tapAsUser()
        assertTrue(GalleryPath.idle { screen.findViewById<TextView>(R.id.ftp_upload_text_quality).let { it.isShown && it.text.isNotEmpty() && !it.text.startsWith("Ftp upload") } })
        screen.findViewById<View>(R.id.ftp_upload_switch_file_size).tapAsUser()
        assertTrue(GalleryPath.idle { !screen.findViewById<View>(R.id.ftp_upload_text_quality).isShown })
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        screen.findViewById<View>(R.id.ftp_upload_button_confirm).tapAsUser()
        assertTrue(GalleryPath.idle { manager.findFragmentByTag("album_setting_ftp_preset_list")?.view != null })
        val chooser = manager.findFragmentByTag("album_setting_ftp_preset_list")!!.requireView()
        // the chooser hides the upload screen under it and takes its touches
        assertTrue("opaque", (chooser.background as? android.graphics.drawable.ColorDrawable)?.alpha == 255 && chooser.isClickable)
        val rows = chooser.findViewById<ListView>(R.id.list_view_album_setting)
        assertTrue(GalleryPath.idle { rows.childCount == 2 })
        val vault = rows.getChildAt(1) as TextView
        assertTrue(vault.text == "vault" && vault.isShown && vault.height > 0)
        vault.tapAsUser()
        assertTrue(GalleryPath.idle { upload.textFileSizeTitle?.text == "vault" })
        chooser.findViewById<Toolbar>(R.id.toolbar_camera).navigationButton().tapAsUser()
        assertTrue(GalleryPath.idle { manager.findFragmentByTag("album_setting_ftp_preset_list") == null })

        assertTrue(top.findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.menu_complete).isVisible)
        top.tapMenuRow("Upload")
        assertTrue(GalleryPath.idle { File(sftpRoot, "vault/DSC_0001.JPG").isFile })
        assertTrue(ftpRoot.walk().none { it.isFile })
        // the bar's back icon leaves the upload screen for the photo (the back handling's return to the pager)
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        top.findViewById<Toolbar>(R.id.tool_bar).navigationButton().tapAsUser()
        assertTrue(GalleryPath.idle { manager.findFragmentByTag("ftp_upload") == null && manager.findFragmentByTag("pager")?.isResumed == true })
    }

    @Test
    fun photoIsUploadedToThePresetServer() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        onWifi()
        storePreset("studio", FtpSetting.Protocol.FTP, server!!.port, "/shots")

        // a photo imported into an album, its IPTC edit opened from the photo view's IPTC icon, the upload icon there
        val (top, _, pager) = GalleryPath.openPhotoDetail()
        val manager = top.supportFragmentManager
        assertTrue(GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.iptcEditImage.tapAsUser()
        assertTrue(GalleryPath.idle { manager.findFragmentByTag("iptc_edit")?.view != null && !MediaUtils.frameRateLoading })
        manager.findFragmentByTag("iptc_edit")!!.requireView().findViewById<View>(R.id.imageUploadFile).tapAsUser()
        assertTrue(idleUntil { manager.findFragmentByTag("ftp_upload")?.view != null })
        assertTrue("sizing done", GalleryPath.idle { manager.findFragmentByTag("progress_dialog") == null }) // the screen's waiting dialog goes once it has sized the photos
        top.tapMenuRow("Upload")
        assertTrue(GalleryPath.idle { File(root, "shots/DSC_0001.JPG").isFile })
    }

    /**
     * A photo imported from the phone into an album set to upload automatically, resized (quality 80,
     * longest side 640), reaches the server resized. The media scanner answers a content:// address as the platform
     * does (GalleryPath's ScanningMediaScanner); with a file:// address FtpImageEditor finds no media store path and sends the original.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoImportedFromThePhoneIsUploadedResizedAsTheAlbumSets() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        onWifi()
        storePreset("studio", FtpSetting.Protocol.FTP, server!!.port, "/auto")
        GalleryPath.createAlbum("Regatta", screen = { uploadResized("80", "640") })
        val (_, gallery) = GalleryPath.openGallery()
        gallery.importPicked("DSC_0001.JPG", picture = { android.graphics.Bitmap.createBitmap(1200, 800, android.graphics.Bitmap.Config.ARGB_8888) })
        val uploaded = File(root, "auto/DSC_0001.JPG")
        assertTrue(GalleryPath.idle { uploaded.isFile && ImageIO.read(uploaded) != null })
        val image = ImageIO.read(uploaded)
        assertEquals(listOf(640, 426), listOf(image.width, image.height))
    }

    /**
     * The camera's automatic upload: the new album has the FTP preset, auto upload and the
     * FTP image size set on its form; paired from the pairing screen, an image the import dialog's OK
     * brings in (TopConnectionListener.onImageSaved, as DOWNLOAD_END calls it) reaches the server resized.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraImageIsUploadedResizedAsTheAlbumSets() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        onWifi()
        storePreset("studio", FtpSetting.Protocol.FTP, server!!.port, "/auto")
        GalleryPath.createAlbum("Regatta", screen = { uploadResized("90", "400") })
        val camera = PtpIpCamera(0)
        try {
            // the camera's 640 x 480 images, imported through the import dialog's OK
            startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE).importFromTheCamera(camera)
            val uploaded = File(root, "auto/DSC_0001.JPG")
            assertTrue(idleUntil { uploaded.isFile && ImageIO.read(uploaded) != null })
            val image = ImageIO.read(uploaded)
            assertEquals(listOf(400, 300), listOf(image.width, image.height))
        } finally {
            camera.stop()
        }
    }

    /**
     * Two photos selected in the gallery's select mode (the bar's "Select" overflow, then its
     * "Select"), the IPTC button, a preset chosen on the IPTC screen and the upload done: the multi-image apply
     * (applyMultiImageSettings) writes the preset into both files and sends both to the server.
     */
    @Test
    fun twoPhotosSelectedInTheGalleryGetThePresetAndReachTheServer() {
        val root = tmp.newFolder("ftp")
        server = FtpTestServers.ftp(root)
        onWifi()
        storePreset("studio", FtpSetting.Protocol.FTP, server!!.port, "/shots")
        val start = startOnAlbumList()
        CustomInputScreenTest.switchOn(start, "CREATOR")
        IptcPresetScreenTest.addPresetAndLeave(start, "NAME" to "Press", "CREATOR" to "Ann Lee")
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("DSC_0001.JPG", "DSC_0002.JPG")
        top.tapMenuRow("Select")
        top.tapMenuRow("Select")
        val grid = gallery.recyclerView
        assertTrue(GalleryPath.idle { gallery.selectionHandler?.selectMode == true })
        for (cell in (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }.filterIsInstance<GalleryImageViewHolder>()) {
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            cell.thumbnailLayout.tapAsUser()
        }
        val manager = top.supportFragmentManager
        assertTrue(GalleryPath.idle() && manager.findFragmentByTag("pager") == null)
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        gallery.requireView().findViewById<View>(R.id.image_iptc).tapAsUser()
        assertTrue(GalleryPath.idle { manager.findFragmentByTag("iptc_edit")?.view != null })
        val edit = manager.findFragmentByTag("iptc_edit")!!.requireView()
        // the IPTC screen is shown and drawn over the gallery, not under it
        assertTrue(edit.isShown && edit.drawnOver(gallery.requireView()))
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        edit.findViewById<View>(R.id.textPresetList).tapAsUser()
        assertTrue(GalleryPath.idle { ShadowDialog.getLatestDialog()?.isShowing == true })
        val rows = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertTrue(GalleryPath.idle { rows.childCount == rows.adapter.count })
        val press = (0 until rows.adapter.count).first { rows.adapter.getItem(it) == "Press" }
        rows.getChildAt(press - rows.firstVisiblePosition).tapAsUser()
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        assertEquals("Upload", IptcPresetScreenTest.wordOn(edit.findViewById(R.id.imageUploadFile)))
        edit.findViewById<View>(R.id.imageUploadFile).tapAsUser()
        assertTrue(GalleryPath.idle { manager.findFragmentByTag("ftp_upload")?.view != null })
        // the size line reads the two photos' sum (the sizing closes the progress dialog)
        val sizeLine = manager.findFragmentByTag("ftp_upload")!!.requireView().findViewById<TextView>(R.id.ftp_upload_text_filesize)
        val sum = app.gallery.ui.PhoneMediaStore.files.sumOf { it.length() }
        assertTrue(sum > 0 && GalleryPath.idle { sizeLine.isShown && sizeLine.text.toString() == String.format(java.util.Locale.getDefault(), "Approx. file size：%.1fKB", sum / 1024.0) })
        assertTrue("sizing done", GalleryPath.idle { manager.findFragmentByTag("progress_dialog") == null }) // the screen's waiting dialog goes once it has sized the photos
        top.tapMenuRow("Upload")
        val uploaded = listOf("DSC_0001.JPG", "DSC_0002.JPG").map { File(root, "shots/$it") }
        assertTrue(GalleryPath.idle { uploaded.all { it.isFile && ImageIO.read(it) != null } })
        for (file in app.gallery.ui.PhoneMediaStore.files + uploaded) assertTrue(file.path, String(file.readBytes(), Charsets.ISO_8859_1).contains("Ann Lee"))
    }
}

/** True when this view is drawn after (over) [other]: at their nearest common parent, this view's branch comes later. */
private fun View.drawnOver(other: View): Boolean {
    val mine = generateSequence(this) { it.parent as? View }.toList()
    val theirs = generateSequence(other) { it.parent as? View }.toList()
    val common = mine.first { it in theirs } as android.view.ViewGroup
    return common.indexOfChild(mine[mine.indexOf(common) - 1]) > common.indexOfChild(theirs[theirs.indexOf(common) - 1])
}
