package app.solribex

import app.data.LanvoToImageSummary
import app.libversion.BoundedCache

/**
 * The photo-info role (kind 25) of the detail screen's info listener: an image's info changed, and
 * the screen redraws its subtitle, info text, action row and status icon when that image is the one
 * it shows.
 */
fun BoundedCache.update(summary: LanvoToImageSummary) {
    val fragment = target as PhotoDetailFragment
    if (fragment.getCurrentItem()?.id != summary.id) return
    fragment.updateInfoText(summary)
    fragment.updateNavigationButtons(summary)
    fragment.updateStatusIcon(summary)
}
