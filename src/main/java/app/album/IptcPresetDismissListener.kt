package app.album

import android.widget.PopupMenu
import app.debounce.MediaUtils

/**
 * The album cell's popup menu, once closed, is no longer the list's open overflow menu, and the
 * next popup may open (MediaUtils.paused, set when it opened, as PopupDismissListener clears it); the list's
 * add button, hidden while the popup shows (PopupMenuClickListener), shows again.
 */
class IptcPresetDismissListener(private val fragment: AlbumListFragment) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu?) {
        fragment.overflowMenu = null
        MediaUtils.paused = false
        fragment.updateFabVisibility(true)
    }
}
