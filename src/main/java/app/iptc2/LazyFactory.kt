package app.iptc2

/**
 * The end of the single-photo editor's thumbnail tap (ActionClickListener action 1, which leaves
 * the screen): once the router has popped the screen and the keyboard is hidden, the editor closes
 * as its back path does with nothing unsaved. Nothing happens once the screen has left its activity.
 */
object LazyFactory {
    fun calculateFactor(owner: IptcSettingFragment) {
        if (owner.isAdded) {
            owner.closeIptcEdit()
        }
    }
}
