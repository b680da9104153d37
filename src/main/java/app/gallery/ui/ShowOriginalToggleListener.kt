/*
 * Carries a filter switch change into listViewModel.isFiltering, recolours the fragment's empty
 * message, shows or hides the hint, and saves the summaries. The switch stays unclickable until
 * the ClickableEnabler handed to AnalyticsLogger.runAfter runs.
 */
package app.gallery.ui

import android.content.res.Resources
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import app.analytics.AnalyticsLogger
import app.solribex.ClickableEnabler
import com.belvelia.norvabex.R

/**
 * 筛选 Switch 的 onCheckedChanged 监听器。
 * 切换 isFiltering，更新提示文字颜色与 emptyHint 的显示，然后保存列表。
 */
class ShowOriginalToggleListener(
    val fragment: GalleryActionsFragment,
    val showSwitch: Switch,
    val emptyHint: TextView
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.hideOverlay()
        // Acts only on a real change, so a call with the current state just hides the overlay.
        if (fragment.listViewModel.isFiltering != isChecked) {
            fragment.galleryViewModel.deleteConfirmed = false
            AnalyticsLogger.flush()
            showSwitch.isClickable = false
            fragment.listViewModel.isFiltering = isChecked
            if (isChecked) {
                fragment.emptyMessageView?.setTextColor(
                    fragment.resources.getColor(R.color.color_orange, null as Resources.Theme?)
                )
                emptyHint.visibility = View.GONE
            } else {
                fragment.emptyMessageView?.setTextColor(
                    fragment.resources.getColor(R.color.white, null as Resources.Theme?)
                )
                // The hint shows only when filtering is off and the fragment's image list is
                // empty.
                emptyHint.visibility = if (fragment.imageSummaryList.isEmpty()) View.VISIBLE else View.GONE
            }
            fragment.saveImageSummaries()
            AnalyticsLogger.runAfter(ClickableEnabler(showSwitch, 1))
        }
    }
}
