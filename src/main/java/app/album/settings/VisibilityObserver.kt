/*
 * Observes a boolean and shows or hides rows of a settings table in the album fragment. Kind 0
 * controls the IPTC table, and any other value controls the FTP table.
 */
package app.album.settings

import android.view.View
import androidx.lifecycle.Observer

class VisibilityObserver(
    val owner: AlbumEditFragment,
    val kind: Int,
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        when (kind) {
            0 -> {
                if (value) {
                    // Only the row at index 2 is toggled. GONE removes it from layout rather than
                    // just hiding it.
                    owner.tableLayoutIptcSetting.getChildAt(2).visibility = View.VISIBLE
                } else {
                    owner.tableLayoutIptcSetting.getChildAt(2).visibility = View.GONE
                }
            }
            else -> {
                // Showing reveals only rows 2 and 3 and leaves rows 4 to 7 as they are, while
                // hiding collapses rows 2 through 7.
                if (value) {
                    owner.getTableLayoutFtpSetting().getChildAt(2).visibility = View.VISIBLE
                    owner.getTableLayoutFtpSetting().getChildAt(3).visibility = View.VISIBLE
                } else {
                    owner.getTableLayoutFtpSetting().getChildAt(2).visibility = View.GONE
                    owner.getTableLayoutFtpSetting().getChildAt(3).visibility = View.GONE
                    owner.getTableLayoutFtpSetting().getChildAt(4).visibility = View.GONE
                    owner.getTableLayoutFtpSetting().getChildAt(5).visibility = View.GONE
                    owner.getTableLayoutFtpSetting().getChildAt(6).visibility = View.GONE
                    owner.getTableLayoutFtpSetting().getChildAt(7).visibility = View.GONE
                }
            }
        }
    }
}
