/*
 * Produces a view model for PagerFragment when invoked, always through ViewModelProvider with
 * dataRepository as the factory; caseId 0 yields a CameraViewModel scoped to the activity.
 */
package app.capture

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraViewModel
import app.gallery.ui.GalleryFilterViewModel
import com.belvelia.norvabex.presentation.top.detail.PagerFragment

class PagerViewModelProvider(
    val fragment: PagerFragment,
    val caseId: Int
) : Function0<Any> {
    override fun invoke(): Any = when (caseId) {
        0 -> {
            val requireActivity = fragment.requireActivity()
            ViewModelProvider(requireActivity, fragment.dataRepository).get(CameraViewModel::class.java)
        }
        else -> {
            // The GalleryFilterViewModel is scoped to the fragment tagged "gallery" when one
            // exists, so that fragment gets the same instance; otherwise it is scoped to this
            // PagerFragment and is a separate instance.
            val findFragmentByTag = fragment.requireActivity().supportFragmentManager.findFragmentByTag("gallery")
            val galleryFilterViewModel = if (findFragmentByTag != null) {
                ViewModelProvider(
                    findFragmentByTag,
                    fragment.dataRepository
                ).get(GalleryFilterViewModel::class.java)
            } else {
                ViewModelProvider(
                    fragment,
                    fragment.dataRepository
                ).get(GalleryFilterViewModel::class.java)
            }
            galleryFilterViewModel
        }
    }
}
