/*
 * Drives the app through the GalleryPath helpers to a photo's PagerFragment and checks what the
 * detail screen shows and does, with the media scanner and phone storage replaced by shadows and a
 * fixed screen size. One test checks the toolbar subtitle names the photo while the pager is open
 * and is cleared after the navigation button closes it. Another shares the photo as an ACTION_SEND
 * carrying its Uri, then deletes it after confirmation until the album is empty. The last deletes
 * one of two photos and expects the pager to stay on the other. Before every button tap the tests
 * wait for the shared tap guard, MediaUtils.frameRateLoading, to clear.
 */
package com.belvelia.norvabex.presentation.top.detail

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.gallery.ui.GalleryPath
import app.gallery.ui.imageSummaryListOrEmpty
import app.gallery.ui.importPicked
import app.gallery.ui.tapFirstImage
import app.gallery.ui.ScanningMediaScanner
import app.gallery.ui.PhoneMediaStore
import app.testing.tapAsUser
import app.testing.navigationButton
import androidx.appcompat.widget.Toolbar
import com.belvelia.norvabex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tap on a photo in the gallery opens its detail pager on that photo, named in the bar's subtitle until it closes; its share and delete buttons act on it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class], qualifiers = "w411dp-h800dp")
class PhotoDetailTest {
    @Test
    fun photoTapOpensTheDetailOnThatPhoto() {
        val (top, _, pager) = GalleryPath.openPhotoDetail()
        assertEquals("DSC_0001.JPG", PhoneMediaStore.nameOf(pager.getCurrentSummary()?.uri))
        // the photo fills the pager's page
        val photo = pager.recyclerView.getChildAt(0).findViewById<View>(R.id.subsamplingView)
        // The first child of the pager's list is the page on screen; a non-zero size shows it was
        // laid out, not only attached.
        assertTrue(photo.isShown && photo.width > 0 && photo.height > 0)
        // the bar's subtitle names the photo while the detail is open, and is gone back in the gallery
        val bar = top.findViewById<Toolbar>(R.id.tool_bar)
        assertEquals("DSC_0001.JPG", bar.subtitle)
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        bar.navigationButton().tapAsUser()
        // Polls until the pager fragment is removed, because the navigation tap pops it only once
        // queued work runs.
        assertTrue(GalleryPath.idle { top.supportFragmentManager.findFragmentByTag("pager") == null })
        // Both null and empty count as no subtitle, and the current value is in the message when
        // it fails.
        assertTrue("subtitle: " + bar.subtitle, bar.subtitle.isNullOrEmpty())
    }

    @Test
    fun theDetailSharesThePhotoAndDeletesItFromTheAlbum() {
        val (top, gallery, pager) = GalleryPath.openPhotoDetail()
        val fm = top.supportFragmentManager
        // The Uri is read before any tap, so the share extra can be compared with the photo that
        // was on screen.
        val photo = pager.getCurrentSummary()!!.uri

        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.imageShare.tapAsUser()
        // Robolectric's nextStartedActivityForResult records only startActivityForResult calls, so
        // the share must be started that way for this read to find it.
        val share = shadowOf(top).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(photo, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))

        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.imageDelete.tapAsUser()
        // The confirm dialog is polled for as well, since its Dialog exists only after the
        // DialogFragment has been created.
        assertTrue(GalleryPath.idle { (fm.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog != null })
        ((fm.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue(GalleryPath.idle { gallery.imageSummaryListOrEmpty().isEmpty() })
    }

    @Test
    fun deletingOneOfTwoPhotosLeavesTheDetailOnTheOther() {
        // This test builds its own album with two photos, so the pager has another photo to fall
        // back on after a delete.
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("DSC_0001.JPG", "DSC_0002.JPG")
        gallery.tapFirstImage()
        val fm = top.supportFragmentManager
        assertTrue(GalleryPath.idle { fm.findFragmentByTag("pager")?.isResumed == true })
        val pager = fm.findFragmentByTag("pager") as PagerFragment
        // Which photo opens first is not assumed; its name is taken from the pager and used to
        // work out the survivor.
        val shown = PhoneMediaStore.nameOf(pager.getCurrentSummary()!!.uri)

        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.imageDelete.tapAsUser()
        assertTrue(GalleryPath.idle { (fm.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog != null })
        ((fm.findFragmentByTag("confirm_dialog") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        // the detail stays open on the photo that is left
        val other = setOf("DSC_0001.JPG", "DSC_0002.JPG").minus(shown!!).single()
        assertTrue(GalleryPath.idle { gallery.imageSummaryListOrEmpty().map { PhoneMediaStore.nameOf(it.uri) } == listOf(other) })
        assertTrue(GalleryPath.idle { PhoneMediaStore.nameOf(pager.getCurrentSummary()?.uri) == other })
        // The pager fragment must still be resumed, so deleting a photo did not close the detail.
        assertTrue(pager.isResumed)
    }
}
