package widget

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.gallery.ui.GalleryActionsFragment
import com.belvelia.norvabex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The gallery filter sheet's state callback; kind 1 is GalleryActionsFragment's sheet. Expanded:
 * the scroll view fills the sheet less two 56 dp bars. Collapsed: half the screen less two bars,
 * the sheet can no longer be hidden by dragging (resetBottomSheet turns hiding back on), and the
 * spacer grows to half the screen less one bar. Hidden: the sheet's layout goes and the overflow
 * item is enabled again.
 */
class ViewCallback(val owner: Any, val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(sheet: View, newState: Int) {
        val fragment = owner as GalleryActionsFragment
        val displayMetrics = fragment.resources.displayMetrics
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val params = fragment.bottomSheetScrollView.layoutParams
                params.height = sheet.height - (56 * displayMetrics.density).toInt() * 2
                fragment.bottomSheetScrollView.layoutParams = params
                sheet.isNestedScrollingEnabled = true
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                val params = fragment.bottomSheetScrollView.layoutParams
                params.height = displayMetrics.heightPixels / 2 - (displayMetrics.density * 56).toInt() * 2
                fragment.bottomSheetScrollView.layoutParams = params
                sheet.isNestedScrollingEnabled = true
                fragment.bottomSheetBehavior.isHideable = false
                fragment.sheetSpacer?.let { spacer ->
                    val spacerParams = spacer.layoutParams
                    spacerParams.height = displayMetrics.heightPixels / 2 - (56 * displayMetrics.density).toInt()
                    spacer.layoutParams = spacerParams
                }
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                fragment.snackbarLayout?.visibility = View.GONE
                fragment.sheetRecyclerView?.requestLayout()
                fragment.activity?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.action_overflow)?.isEnabled = true
            }
        }
    }

    override fun onSlide(sheet: View, slideOffset: Float) {
    }
}
