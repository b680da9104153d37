package app.iptc2

import app.testing.idleUntil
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

/** J27: the gallery's IPTC edit of one photo (router.showIptcEdit) saved: the JPEG file carries the title. */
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

    @Test
    fun photoTitleIsWrittenIntoTheFile() {
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val id = storedPhoto()
        val manager = top.supportFragmentManager
        top.topRouter.showIptcEdit(arrayListOf(id), false)
        assertTrue(idleUntil { manager.findFragmentByTag("iptc_edit")?.view != null })
        val edit = manager.findFragmentByTag("iptc_edit") as IptcSettingFragment
        edit.presetViewModel.imageIptc!!.title = "Harbour"

        MediaUtils.frameRateLoading = false
        assertTrue(edit.onOptionsItemSelected(RoboMenuItem(R.id.menu_iptc_edit_check)))
        assertTrue(idleUntil { String(photo.readBytes(), Charsets.ISO_8859_1).contains("<rdf:li xml:lang=\"x-default\">Harbour</rdf:li>") })
    }

    /** Issue 5: the caption row (ClickActionListener kind 6) opens the caption editor in the screen's own container and titles the bar with the caption's suggest list; the caption typed there is saved into the file. */
    @Test
    fun aCaptionTypedInTheCaptionEditorIsWrittenIntoTheFile() {
        // the caption field's list, switched on as the custom input settings do
        val lists = SuggestListRepository(ResourceResolver(RuntimeEnvironment.getApplication()))
        if (lists.findByType("DESCRIPTION") == null) lists.create("DESCRIPTION")
        lists.updateVisibility("DESCRIPTION", true)
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        top.topRouter.showIptcEdit(arrayListOf(storedPhoto()), false)
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("iptc_edit")?.view != null })
        val rows = (top.supportFragmentManager.findFragmentByTag("iptc_edit") as IptcSettingFragment).recyclerView
        fun caption() = (0 until rows.adapter!!.itemCount).firstOrNull { rows.adapter!!.getItemViewType(it) == ViewType.TextType.id }
        assertTrue("caption row listed", idleUntil { caption() != null })
        val caption = caption()!!
        rows.scrollToPosition(caption)
        assertTrue(idleUntil { rows.findViewHolderForAdapterPosition(caption) != null })
        MediaUtils.frameRateLoading = false
        (rows.findViewHolderForAdapterPosition(caption) as CaptionViewHolder).captionLayout.performClick()
        assertTrue(idleUntil { top.supportActionBar!!.title == lists.findByType("DESCRIPTION")!!.frameCode.toString() })
        lists.updateVisibility("DESCRIPTION", false)
        val edit = top.supportFragmentManager.findFragmentByTag("iptc_edit") as IptcSettingFragment
        assertTrue("caption editor open", idleUntil { edit.childFragmentManager.findFragmentByTag("iptc_caption_edit")?.view != null })
        val editor = edit.childFragmentManager.findFragmentByTag("iptc_caption_edit") as IptcEditFragment
        editor.editTextView.requestFocus()
        editor.editTextView.setText("Boats at dawn")
        // back closes the editor and takes the caption (handleBackPress), then the check item saves
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        top.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { edit.childFragmentManager.findFragmentByTag("iptc_caption_edit") == null })
        MediaUtils.frameRateLoading = false
        assertTrue(edit.onOptionsItemSelected(RoboMenuItem(R.id.menu_iptc_edit_check)))
        assertTrue(idleUntil { String(photo.readBytes(), Charsets.ISO_8859_1).contains("Boats at dawn") })
    }

    /**
     * Issue 31: a photo imported into an album, its IPTC edit opened from the detail: focusing a field shows the
     * field's custom input words in the editor's suggestion panel (fragmentContainer), a tapped word goes into the
     * field and the check item writes it into the file; a second edit of the same photo is written too.
     */
    @Test
    fun aSuggestionTappedForAFocusedFieldIsWrittenIntoTheFile() {
        val lists = SuggestListRepository(ResourceResolver(RuntimeEnvironment.getApplication()))
        if (lists.findByType("CITY") == null) lists.create("CITY")
        lists.updateVisibility("CITY", true)
        lists.addSuggestObject("CITY", "Kobe")
        try {
            val (top, _, pager) = GalleryPath.openPhotoDetail()
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            pager.iptcEditImage.performClick()
            assertTrue(GalleryPath.idle { top.supportFragmentManager.findFragmentByTag("iptc_edit")?.view != null })
            val edit = top.supportFragmentManager.findFragmentByTag("iptc_edit") as IptcSettingFragment
            val rows = edit.recyclerView
            assertTrue("city row listed", GalleryPath.idle { rows.findViewHolderForAdapterPosition(0) != null })
            val city = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edit_text)
            city.requestFocus()
            assertTrue(GalleryPath.idle { edit.childFragmentManager.findFragmentByTag("custom_input")?.view != null })
            val panel = edit.requireView().findViewById<android.view.ViewGroup>(R.id.fragmentContainer)
            val words = panel.findViewById<android.view.ViewGroup>(R.id.result_layout)
            assertTrue(GalleryPath.idle { (0 until words.childCount).any { (words.getChildAt(it) as? TextView)?.text == "Kobe" } })
            val kobe = (0 until words.childCount).map { words.getChildAt(it) }.first { (it as? TextView)?.text == "Kobe" }
            assertTrue(kobe.isShown && kobe.width > 0)
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            kobe.performClick()
            assertTrue(GalleryPath.idle { city.text.toString() == "Kobe" })
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            assertTrue(shadowOf(top).clickMenuItem(R.id.menu_iptc_edit_check))
            val file = app.gallery.ui.PhoneMediaStore.files.first()
            assertTrue(GalleryPath.idle { String(file.readBytes(), Charsets.ISO_8859_1).contains("Kobe") })

            // a second edit of the same photo: back closes the editor (a first back takes a pending input), the editor
            // opens again on the city read from the file, a typed city is written
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            if (edit.presetViewModel.dirty) {
                top.onBackPressedDispatcher.onBackPressed()
                assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            }
            top.onBackPressedDispatcher.onBackPressed()
            assertTrue("editor closed", GalleryPath.idle { top.supportFragmentManager.findFragmentByTag("iptc_edit") == null })
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            pager.iptcEditImage.performClick()
            assertTrue(GalleryPath.idle { (top.supportFragmentManager.findFragmentByTag("iptc_edit") as? IptcSettingFragment)?.view != null })
            val again = (top.supportFragmentManager.findFragmentByTag("iptc_edit") as IptcSettingFragment).recyclerView
            assertTrue("city row listed again", GalleryPath.idle { again.findViewHolderForAdapterPosition(0) != null })
            val city2 = again.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edit_text)
            assertTrue(GalleryPath.idle { city2.text.toString() == "Kobe" })
            city2.requestFocus()
            city2.setText("Nara")
            assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
            assertTrue(shadowOf(top).clickMenuItem(R.id.menu_iptc_edit_check))
            assertTrue("second edit written", GalleryPath.idle { String(file.readBytes(), Charsets.ISO_8859_1).contains("Nara") })
        } finally {
            lists.updateVisibility("CITY", false)
        }
    }
}
