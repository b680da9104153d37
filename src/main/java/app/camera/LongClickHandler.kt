/*
 * Long-press listener whose type fixes the target's class. Type 0 finishes a LockActivity. Any
 * other value treats target as a TopFragment, restores its system bars and resets the gallery and
 * selection flags on its view model. Both branches return true, consuming the press.
 */
package app.camera

import android.view.View
import com.belvelia.norvabex.presentation.top.LockActivity
import com.belvelia.norvabex.presentation.top.TopViewModel

class LongClickHandler(
    val type: Int,
    val target: Any,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        return when (type) {
            0 -> {
                (target as LockActivity).finish()
                true
            }
            else -> {
                val fragment = target as TopFragment
                fragment.topRouter.showSystemBars()
                fragment.viewModel.value.apply {
                    galleryDisplayState = TopViewModel.GalleryDisplayState.ON_DISPLAYED
                    isGalleryRequested = false
                    isAlbumSelected = false
                    clearScanPending()
                }
                true
            }
        }
    }
}
