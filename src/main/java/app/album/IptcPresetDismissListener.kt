package app.album

import android.widget.PopupMenu

/** The album cell's popup menu, once closed, is no longer the list's open overflow menu. */
class IptcPresetDismissListener(private val fragment: AlbumListFragment) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu?) {
        fragment.overflowMenu = null
    }
}
