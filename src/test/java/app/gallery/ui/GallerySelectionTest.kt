package app.gallery.ui

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.testing.tapAsUser
import app.testing.tapMenuRow
import com.belvelia.norvabex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery's select mode: its action buttons say what each does; Delete asks first, and its OK deletes the selected photo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class], qualifiers = "w411dp-h800dp")
class GallerySelectionTest {
    @Test
    fun deleteAsksFirstAndDeletesTheSelectedPhoto() {
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("A.JPG", "B.JPG")
        top.tapMenuRow("Select")
        top.tapMenuRow("Select")
        assertTrue(GalleryPath.idle { gallery.selectionHandler?.selectMode == true })
        val buttons = listOf(R.id.image_upload, R.id.image_delete, R.id.image_iptc, R.id.image_share).map { gallery.requireView().findViewById<TextView>(it) }
        assertEquals(listOf("Upload", "Delete", "IPTC", "Share"), buttons.map { it.text.toString() })
        val grid = gallery.recyclerView
        val cell = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }.filterIsInstance<GalleryImageViewHolder>().first()
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        cell.thumbnailLayout.tapAsUser()
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        buttons[1].tapAsUser()
        val fm = top.supportFragmentManager
        assertTrue(GalleryPath.idle { (fm.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog?.isShowing == true })
        val confirm = (fm.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog
        assertEquals(listOf("Delete?", "OK", "Cancel"), listOf(confirm.findViewById<TextView>(android.R.id.message)!!.text.toString(),
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).text.toString(), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString()))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue(GalleryPath.idle { gallery.imageSummaryListOrEmpty().size == 1 })
    }
}
