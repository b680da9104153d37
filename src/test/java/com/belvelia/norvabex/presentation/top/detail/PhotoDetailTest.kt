package com.belvelia.norvabex.presentation.top.detail

import app.gallery.ui.GalleryPath
import app.gallery.ui.ScanningMediaScanner
import app.gallery.ui.importPicked
import app.gallery.ui.tapFirstImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J21: a tap on a photo in the gallery opens its detail pager on that photo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class], qualifiers = "w411dp-h800dp")
class PhotoDetailTest {
    @Test
    fun photoTapOpensTheDetailOnThatPhoto() {
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("DSC_0001.JPG")
        gallery.tapFirstImage()
        val fm = top.supportFragmentManager
        assertTrue(GalleryPath.idle { fm.findFragmentByTag("pager")?.isResumed == true })
        val pager = fm.findFragmentByTag("pager") as PagerFragment
        assertEquals("DSC_0001.JPG", pager.getCurrentSummary()?.fileName)
    }
}
