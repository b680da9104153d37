package app.iptc2

import app.testing.navigationButton
import app.testing.idleUntil
import app.testing.startOnAlbumList
import app.testing.tapAsUser
import app.testing.tapMenuRow
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import com.belvelia.norvabex.presentation.setting.custom.CustomInputScreenTest
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import app.realm.store.SuggestListRepository
import app.resources.ResourceResolver
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.CaptionViewHolder
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.ViewType
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import app.backend.SmartDeviceImageRecord
import app.gallery.ui.GalleryPath
import app.gallery.ui.importPicked
import app.gallery.ui.tapFirstImage
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.widget.EditText
import android.widget.TextView
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import java.awt.image.BufferedImage
import java.io.File
import java.util.Date
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowStorageManager
import org.robolectric.shadows.StorageVolumeBuilder

/** The IPTC edit of one photo, opened from the photo view's IPTC icon, saved: the JPEG file carries the title. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhotoIptcEditTest.PhoneStorage::class, app.gallery.ui.ScanningMediaScanner::class])
class PhotoIptcEditTest {
    /** The phone's storage: a media store address names the volume its file is on (Robolectric's knows files only). */
    @Implements(StorageManager::class)
    class PhoneStorage : ShadowStorageManager() {
        @Implementation
        fun getStorageVolume(uri: Uri) = getStorageVolume(Environment.getExternalStorageDirectory())
    }

    companion object {
        val photo get() = File(Environment.getExternalStorageDirectory(), "DCIM/DSC_0001.JPG")

        /** A photo in the phone's image store, as an import leaves it: a JPEG file, its media store address and its row. */
        fun storedPhoto(): Long {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
                StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Phone", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                    .setIsPrimary(true).build()
            )
            photo.parentFile!!.mkdirs()
            ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo)
            Robolectric.setupContentProvider(PhoneMediaStore::class.java, MediaStore.AUTHORITY)
            val uri = Uri.parse("content://media/external/images/media/1")
            val record = SmartDeviceImageRecord(
                SmartDeviceImageType.STILL_JPEG, SmartDeviceImageSize.IMAGE_ORIGINAL, uri, uri.toString(), Date(), Date(),
                SmartDeviceImageUploadStatus.NORMAL, photo.length(), photo.name, "/DCIM", "", "",
                SmartDeviceImageUploadStatus.NORMAL, false, false, 0, photo.name, 16L, 16L, ImageAnalyzeOrientType.HORIZON, false, 1, 1L, 0
            )
            assertTrue(record.save())
            return record.rowId
        }
    }

    /** The phone's media store for the one photo: its name and folder, and its bytes. */
    class PhoneMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(photo.name, "DCIM/", photo.path)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(photo, ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri): String = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @get:Rule val tmp = TemporaryFolder()

    @Before fun lists() = CustomInputScreenTest.seededLists()

    /** The [photos] imported into an album, the first opened in the photo view, whose IPTC icon opens the IPTC edit. */
    private fun openIptcEdit(photos: List<String> = listOf("DSC_0001.JPG")): Triple<TopActivity, IptcSettingFragment, com.belvelia.norvabex.presentation.top.detail.PagerFragment> {
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked(*photos.toTypedArray())
        gallery.tapFirstImage()
        assertTrue("photo view", GalleryPath.idle { top.supportFragmentManager.findFragmentByTag("pager")?.isResumed == true })
        val pager = top.supportFragmentManager.findFragmentByTag("pager") as com.belvelia.norvabex.presentation.top.detail.PagerFragment
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.iptcEditImage.tapAsUser()
        assertTrue(GalleryPath.idle { (top.supportFragmentManager.findFragmentByTag("iptc_edit") as? IptcSettingFragment)?.view != null })
        return Triple(top, top.supportFragmentManager.findFragmentByTag("iptc_edit") as IptcSettingFragment, pager)
    }

    /** The field row of the IPTC field [type], scrolled to: its input. */
    private fun field(edit: IptcSettingFragment, type: String): EditText {
        val rows = edit.recyclerView
        val at = { (edit.adapter.items as? List<*>)?.indexOfFirst { (it as SuggestListTemp).type == type } ?: -1 }
        assertTrue("$type row listed", GalleryPath.idle { at() >= 0 })
        rows.scrollToPosition(at())
        assertTrue(GalleryPath.idle { rows.findViewHolderForAdapterPosition(at()) != null })
        return rows.findViewHolderForAdapterPosition(at())!!.itemView.findViewById(R.id.edit_text)
    }

    private fun fileHolds(text: String) = GalleryPath.idle { app.gallery.ui.PhoneMediaStore.files.any { String(it.readBytes(), Charsets.ISO_8859_1).contains(text) } }

    /**
     * The photo's title typed in its IPTC edit and saved is in the file. Back in the gallery, two
     * photos selected in select mode (the bar's "Select", then its "Select") enable the IPTC button, which opens the
     * IPTC edit of both.
     */
    @Test
    fun photoTitleIsWrittenIntoTheFile() {
        CustomInputScreenTest.switchOn(startOnAlbumList(), "TITLE")
        val (top, edit, _) = openIptcEdit(listOf("DSC_0001.JPG", "DSC_0002.JPG"))
        val title = field(edit, "TITLE")
        assertTrue(title.isShown && title.height > 0)
        title.tapAsUser()
        title.setText("Harbour")

        top.tapMenuRow("Save")
        assertTrue(fileHolds("<rdf:li xml:lang=\"x-default\">Harbour</rdf:li>"))

        // back to the gallery (the edit left by the system Back key, then the photo view by the bar's close icon);
        // select mode, both photos tapped, the IPTC button
        val manager = top.supportFragmentManager
        val bar = top.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar)
        for (tag in listOf("iptc_edit", "pager")) {
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            if (tag == "iptc_edit") top.onBackPressedDispatcher.onBackPressed() else bar.navigationButton().tapAsUser()
            assertTrue("$tag closed", GalleryPath.idle { manager.findFragmentByTag(tag) == null })
        }
        val gallery = manager.findFragmentByTag("gallery") as app.gallery.ui.GalleryActionsFragment
        top.tapMenuRow("Select")
        top.tapMenuRow("Select")
        assertTrue(GalleryPath.idle { gallery.selectionHandler?.selectMode == true })
        val grid = gallery.recyclerView
        for (cell in (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }.filterIsInstance<app.gallery.ui.GalleryImageViewHolder>()) {
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            cell.thumbnailLayout.tapAsUser()
        }
        assertTrue("upload enabled", gallery.requireView().findViewById<android.view.View>(R.id.image_upload).isEnabled)
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        gallery.requireView().findViewById<android.view.View>(R.id.image_iptc).tapAsUser()
        assertTrue(GalleryPath.idle { (manager.findFragmentByTag("iptc_edit") as? IptcSettingFragment)?.view != null })
        assertEquals(IptcSettingViewModel.Type.PHOTO_MULTI, (manager.findFragmentByTag("iptc_edit") as IptcSettingFragment).editType)
    }

    /** The caption row (ClickActionListener kind 6) opens the caption editor in the screen's own container and titles the bar with the caption's suggest list; the caption typed there is saved into the file. */
    @Test
    fun aCaptionTypedInTheCaptionEditorIsWrittenIntoTheFile() {
        CustomInputScreenTest.switchOn(startOnAlbumList(), "DESCRIPTION")
        val (top, edit, _) = openIptcEdit()
        val rows = edit.recyclerView
        fun caption() = (0 until rows.adapter!!.itemCount).firstOrNull { rows.adapter!!.getItemViewType(it) == ViewType.TextType.id }
        assertTrue("caption row listed", GalleryPath.idle { caption() != null })
        val caption = caption()!!
        rows.scrollToPosition(caption)
        assertTrue(GalleryPath.idle { rows.findViewHolderForAdapterPosition(caption) != null })
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        (rows.findViewHolderForAdapterPosition(caption) as CaptionViewHolder).captionLayout.tapAsUser()
        val lists = SuggestListRepository(ResourceResolver(RuntimeEnvironment.getApplication()))
        assertTrue(GalleryPath.idle { top.supportActionBar!!.title == lists.findByType("DESCRIPTION")!!.frameCode.toString() })
        assertTrue("caption editor open", GalleryPath.idle { edit.childFragmentManager.findFragmentByTag("iptc_caption_edit")?.view != null })
        val editor = edit.childFragmentManager.findFragmentByTag("iptc_caption_edit") as IptcEditFragment
        editor.editTextView.tapAsUser()
        editor.editTextView.setText("Boats at dawn")
        // back closes the editor and takes the caption (handleBackPress), then the check item saves
        assertTrue(GalleryPath.idle { !MediaUtils.frameRateLoading })
        top.onBackPressedDispatcher.onBackPressed()
        assertTrue(GalleryPath.idle { edit.childFragmentManager.findFragmentByTag("iptc_caption_edit") == null })
        top.tapMenuRow("Save")
        assertTrue(fileHolds("Boats at dawn"))
    }

    /**
     * A photo imported into an album, its IPTC edit opened from the detail: focusing a field shows the
     * field's custom input words in the editor's suggestion panel (fragmentContainer), a tapped word goes into the
     * field and the check item writes it into the file; a second edit of the same photo is written too.
     */
    @Test
    fun aSuggestionTappedForAFocusedFieldIsWrittenIntoTheFile() {
        // the City field's words imported in the custom input screen (the file switches the field on)
        val words = tmp.newFile("words.json").apply {
            writeText("""[{"type":"CITY","nickname":"City","suggestObjects":["Kobe"],"order":0,"visibility":true}]""")
        }
        val custom = CustomInputScreenTest.openCustomInput(startOnAlbumList())
        CustomInputScreenTest.importWords(custom, words)
        val lists = SuggestListRepository(ResourceResolver(RuntimeEnvironment.getApplication()))
        assertTrue(idleUntil { lists.findByType("CITY")?.getSuggestObjects()?.size == 1 })

        val (top, edit, pager) = openIptcEdit()
        val city = field(edit, "CITY")
        city.tapAsUser()
        assertTrue(GalleryPath.idle { edit.childFragmentManager.findFragmentByTag("custom_input")?.view != null })
        val panel = edit.requireView().findViewById<android.view.ViewGroup>(R.id.fragmentContainer)
        val chips = panel.findViewById<android.view.ViewGroup>(R.id.result_layout)
        assertTrue(GalleryPath.idle { (0 until chips.childCount).any { (chips.getChildAt(it) as? TextView)?.text == "Kobe" } })
        val kobe = (0 until chips.childCount).map { chips.getChildAt(it) }.first { (it as? TextView)?.text == "Kobe" }
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        kobe.tapAsUser()
        assertTrue(GalleryPath.idle { city.text.toString() == "Kobe" })
        top.tapMenuRow("Save")
        assertTrue(fileHolds("Kobe"))
        assertTrue("save ended", GalleryPath.idle { edit.dateSaved }) // the file is written before the save ends (reload, then dateSaved): a back before that asks to discard

        // a second edit of the same photo: back (pressed until the editor closes: a first back takes a pending input) leaves the editor, the editor
        // opens again on the city read from the file, a typed city is written
        repeat(3) {
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            if (top.supportFragmentManager.findFragmentByTag("iptc_edit") != null) top.onBackPressedDispatcher.onBackPressed()
        }
        assertTrue("editor closed", GalleryPath.idle { top.supportFragmentManager.findFragmentByTag("iptc_edit") == null })
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.iptcEditImage.tapAsUser()
        assertTrue(GalleryPath.idle { (top.supportFragmentManager.findFragmentByTag("iptc_edit") as? IptcSettingFragment)?.view != null })
        val city2 = field(top.supportFragmentManager.findFragmentByTag("iptc_edit") as IptcSettingFragment, "CITY")
        assertTrue(GalleryPath.idle { city2.text.toString() == "Kobe" })
        city2.tapAsUser()
        city2.setText("Nara")
        top.tapMenuRow("Save")
        assertTrue("second edit written", fileHolds("Nara"))
    }

    /** The IPTC of a photo whose record or file is gone (deleted meanwhile) is not saved: the save gives false. */
    @Test
    fun iptcOfAPhotoNoLongerStoredIsNotSaved() {
        val (_, edit, _) = openIptcEdit()
        val model = edit.presetViewModel
        assertTrue(GalleryPath.idle { model.imageIptc != null })
        assertFalse(model.ptpImageConnectionUseCase.updateImageIptc(model.imageIds[0] + 1000, model.imageIptc!!, "app"))
        app.gallery.ui.PhoneMediaStore.files.forEach { it.delete() }
        assertFalse(model.ptpImageConnectionUseCase.updateImageIptc(model.imageIds[0], model.imageIptc!!, "app"))
    }
}
