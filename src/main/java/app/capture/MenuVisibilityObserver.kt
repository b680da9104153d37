package app.capture

import android.view.MenuItem
import androidx.lifecycle.Observer

/**
 * Shows one of two menu items by a Boolean LiveData (kind 1, the detail screen's two frame-rate
 * items): the first while the value is true, the second while it is false. A null value is ignored.
 */
class MenuVisibilityObserver(
    private val first: MenuItem?,
    private val second: MenuItem?,
    private val kind: Int
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (value == null) return
        first?.isVisible = value
        second?.isVisible = !value
    }
}
