package app.gallery.ui

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.testing.longPressAsUser
import app.testing.navigationButton
import app.testing.tapAsUser
import app.testing.tapMenuRow
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery's select mode: its action buttons say what each does; a picked photo's mark shows picked; Delete asks first, and its OK deletes the selected photo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class], qualifiers = "w411dp-h800dp")
class GallerySelectionTest {
    @Test
    fun deleteAsksFirstAndDeletesTheSelectedPhoto() {
        val (top, gallery) = firstPhotoPickedInSelectMode()
        val buttons = listOf(R.id.image_upload, R.id.image_delete, R.id.image_iptc, R.id.image_share).map { gallery.requireView().findViewById<TextView>(it) }
        assertEquals(listOf("Upload", "Delete", "IPTC", "Share"), buttons.map { it.text.toString() })
        // the picked photo's mark shows picked, the other's not, each in its own colour
        gallery.assertOnlyFirstMarkPicked()
        buttons[1].tapAsUser()
        val fm = top.supportFragmentManager
        assertTrue(GalleryPath.idle { (fm.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog?.isShowing == true })
        val confirm = (fm.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog
        assertEquals(listOf("Delete?", "OK", "Cancel"), listOf(confirm.findViewById<TextView>(android.R.id.message)!!.text.toString(),
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).text.toString(), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString()))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue(GalleryPath.idle { gallery.imageSummaryListOrEmpty().size == 1 })
    }

    /** The photo's long press, then its menu's select row: select mode comes on with that photo's mark picked. */
    @Test
    fun theLongPressSelectShowsThePhotoPicked() {
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("A.JPG", "B.JPG")
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        gallery.cell(0).thumbnailLayout.longPressAsUser()
        top.tapMenuRow("Action select image")
        assertTrue(GalleryPath.idle { gallery.cell(0).selectIcon.isShown })
        gallery.assertOnlyFirstMarkPicked()
    }

    /** A photo picked in select mode and select mode left by the bar's back icon, a long press shows the photo's menu and a tap opens the photo. */
    @Test
    fun afterSelectModeALongPressShowsTheMenuAndATapOpensThePhoto() {
        val (top, gallery) = firstPhotoPickedInSelectMode()
        top.findViewById<Toolbar>(R.id.tool_bar).navigationButton().tapAsUser()
        assertTrue("select mode left", GalleryPath.idle { gallery.selectionHandler?.selectMode == false && !MediaUtils.frameRateLoading })
        gallery.cell(1).thumbnailLayout.longPressAsUser()
        top.tapMenuRow("Action copy iptc")
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        gallery.cell(1).thumbnailLayout.tapAsUser()
        assertTrue("photo opened", GalleryPath.idle { top.supportFragmentManager.findFragmentByTag("pager")?.isResumed == true })
    }

    /** Harbour's gallery with two photos, select mode on from the bar's overflow (Select, Select), the first photo picked by a tap. */
    private fun firstPhotoPickedInSelectMode(): Pair<TopActivity, GalleryActionsFragment> {
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("A.JPG", "B.JPG")
        top.tapMenuRow("Select")
        top.tapMenuRow("Select")
        assertTrue(GalleryPath.idle { gallery.selectionHandler?.selectMode == true && !MediaUtils.frameRateLoading })
        gallery.cell(0).thumbnailLayout.tapAsUser()
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        return top to gallery
    }

    private fun GalleryActionsFragment.cell(position: Int) = recyclerView.findViewHolderForAdapterPosition(position) as GalleryImageViewHolder

    /** The colour a cell's select mark draws in its state. */
    private fun GalleryImageViewHolder.markColour() = (selectIcon.drawable.current as GradientDrawable).color!!.defaultColor

    private fun GalleryActionsFragment.assertOnlyFirstMarkPicked() {
        val (picked, other) = cell(0) to cell(1)
        assertEquals(listOf(true, true), listOf(picked.selectIcon, other.selectIcon).map { it.isShown })
        assertEquals(listOf(true, false), listOf(picked.selectIcon, other.selectIcon).map { it.isSelected })
        assertNotEquals(other.markColour(), picked.markColour())
    }
}
