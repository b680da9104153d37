package callback

import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.norvabex.presentation.top.detail.SnapOnScrollListener

/**
 * The image detail pager's snap listener (kind 21): when another image snaps into place, its
 * summary becomes the current one and its info is shown, as on resume.
 */
class FragmentCallback(private val kind: Int, private val target: Any) : SnapOnScrollListener.SnapChangeListener {
    override fun onSnapChanged() {
        val fragment = target as PagerFragment
        val summary = fragment.getCurrentSummary() ?: return
        fragment.currentImageId = summary.id
        fragment.bindImageInfo(summary, false)
    }
}
