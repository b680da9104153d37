package widget

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.gallery.ui.GalleryActionsFragment
import app.solribex.LanvoToFilterFragment
import com.belvelia.norvabex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The filter sheets' state callback; kind 0 is LanvoToFilterFragment's sheet, kind 1 GalleryActionsFragment's. Expanded:
 * the scroll view fills the sheet less two 56 dp bars. Collapsed: half the screen less two bars,
 * the sheet can no longer be hidden by dragging (resetBottomSheet turns hiding back on), and the
 * spacer grows to half the screen less one bar. Hidden: the sheet's layout goes and the overflow
 * item is enabled again.
 */
class ViewCallback(val owner: Any, val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(sheet: View, newState: Int) {
        if (kind == 0) {
            onLanvoToFilterStateChanged(owner as LanvoToFilterFragment, sheet, newState)
            return
        }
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

    /**
     * Kind 0, the LanvoTo filter screen's sheet: the scroll view is sized as in the gallery's
     * sheet; collapsed, the sheet can no longer be hidden by dragging (closeBottomSheet turns hiding
     * back on) and the divider grows to half the screen less one bar, as the screen's resize does.
     */
    private fun onLanvoToFilterStateChanged(fragment: LanvoToFilterFragment, sheet: View, newState: Int) {
        val displayMetrics = fragment.resources.displayMetrics
        val params = fragment.bottomSheetScrollView.layoutParams
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> params.height = sheet.height - (56 * displayMetrics.density).toInt() * 2
            BottomSheetBehavior.STATE_COLLAPSED -> {
                params.height = displayMetrics.heightPixels / 2 - (56 * displayMetrics.density).toInt() * 2
                fragment.bottomSheetBehavior.isHideable = false
                fragment.dividerView?.let { divider ->
                    val dividerParams = divider.layoutParams
                    dividerParams.height = displayMetrics.heightPixels / 2 - (56 * displayMetrics.density).toInt()
                    divider.layoutParams = dividerParams
                }
            }
            else -> return
        }
        fragment.bottomSheetScrollView.layoutParams = params
        sheet.isNestedScrollingEnabled = true
    }

    override fun onSlide(sheet: View, slideOffset: Float) {
    }
}
