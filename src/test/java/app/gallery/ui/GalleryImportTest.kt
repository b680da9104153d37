package app.gallery.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery's "add image", tapped in the bar's overflow, opens the document picker and the picked JPEGs are imported into the open album. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class], qualifiers = "w411dp-h800dp")
class GalleryImportTest {
    @Test
    fun pickedJpegsAreImportedIntoTheAlbum() {
        GalleryPath.createAlbum("Harbour")
        val (_, gallery) = GalleryPath.openGallery()
        gallery.importPicked("DSC_0001.JPG", "DSC_0002.JPG")
        assertEquals(setOf("DSC_0001.JPG", "DSC_0002.JPG"), gallery.imageSummaryList.map { PhoneMediaStore.nameOf(it.uri) }.toSet())
        // each imported image is entered in the open album's stored image list (AlbumUpdateTask -> AddLongTransaction)
        val album = app.realm.store.AlbumRepository(0).findDialog(gallery.galleryViewModel.connectionHandler!!.token)!!
        assertEquals(gallery.imageSummaryList.map { it.id }.toSet(), album.items.map { (it as Number).toLong() }.toSet())
    }
}
