package app.camera.session

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType

/**
 * Mutable holder; a new instance starts with filtering disabled, type NON, empty texts and
 * sortMode 0.
 */
class FilteringState {
    var selectedType: SelectedType = SelectedType.NON
    var enabled: Boolean = false
    var searchText: String = ""
    var filterText: String = ""
    var sortMode: Int = 0
    var tag: String = ""
}
