package app.listeners

/** Told that the content it watches has changed (the import folder list refreshes on it). */
interface ContentChangeListener {
    fun onContentChanged()
}
