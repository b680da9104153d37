package app.camera.session

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType

/**
 * One row of a gallery filter: its label, the value it stands for (a detail's constant name, a
 * date or a lens name), how many items it matches, and whether it is selected. A new instance
 * starts disabled, type NON, with empty texts and count 0.
 */
class FilteringState {
    var selectedType: SelectedType = SelectedType.NON
    var enabled: Boolean = false
    var label: String = ""
    var value: String = ""
    var count: Int = 0
    var tag: String = ""
}
