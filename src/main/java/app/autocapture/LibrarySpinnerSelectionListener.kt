package app.autocapture

import androidx.appcompat.widget.E0_2
import androidx.appcompat.widget.SearchView

/**
 * The AppCompat kinds split out of SpinnerSelectionListener: 2 is the drop-down list's item
 * selection (shows the list selection again), 3 the search view's suggestion selection. They call
 * AppCompat internals that the served library keeps to itself, and nothing in the app creates them.
 */
class LibrarySpinnerSelectionListener(val mode: Int, val obj: Any) {

    fun onItemSelected(position: Int) {
        when (mode) {
            2 -> {
                // -1 is AdapterView.INVALID_POSITION, and nothing changes for it.
                if (position != -1) {
                    val dropDownList = (obj as E0_2).c
                    dropDownList?.setListSelectionHidden(false)
                }
            }
            else -> {
                (obj as SearchView).q(position)
            }
        }
    }
}
