package pager

import android.view.MenuItem
import androidx.lifecycle.Observer

/**
 * Shows one of the pager's two toggle menu items for the posted toggle state: true shows second
 * and hides first, false or null the other way round. kind names the pair; the pager has one (0).
 */
class PagerMenuObserver(val first: MenuItem?, val second: MenuItem?, val kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val on = value == true
        first?.isVisible = !on
        second?.isVisible = on
    }
}
