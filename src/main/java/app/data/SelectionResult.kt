package app.data

/** A list screen's current selection; a menu's delete item is enabled only while it is not empty. */
interface SelectionResult {
    fun selectedItems(): List<Any?>
}
