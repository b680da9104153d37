/*
 * Toggles a suggestion scroll view between an expanded height (targetHeight) and the collapsed
 * height from the suggest_tag_height dimension, and marks the icon selected while expanded. Taps
 * are debounced through the global MediaUtils.frameRateLoading flag, which menu actions on other
 * screens also check.
 */
package app.customInput

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ExpandToggleListener(
    private val layoutParams: ViewGroup.LayoutParams,
    private val targetHeight: Int,
    private val fragment: SuggestTagsFragment,
    private val scrollView: ScrollView,
    private val toggleIcon: ImageView
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore repeated taps until the debounce coroutine releases the flag
        if (MediaUtils.frameRateLoading) return else MediaUtils.frameRateLoading = true

        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
        // Any height other than targetHeight counts as collapsed, so the first tap always expands,
        // even from the starting height SuggestTagsFragment sets.
        if (layoutParams.height == targetHeight) {
            layoutParams.height = fragment.resources.getDimension(R.dimen.suggest_tag_height).toInt()
            // Reassigning layoutParams makes the view lay itself out again; changing the height
            // field alone would not.
            scrollView.layoutParams = layoutParams
            toggleIcon.isSelected = false
        } else {
            layoutParams.height = targetHeight
            scrollView.layoutParams = layoutParams
            toggleIcon.isSelected = true
        }
    }
}
