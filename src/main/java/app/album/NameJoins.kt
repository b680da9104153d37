package app.album

import android.widget.PopupMenu

/** The camera menu's spelling of the album module's transaction callback (kind 9 deletes a camera setting). */
typealias TransactionCallback = CallbackAdapter

/** The album cell's popup menu, once closed, is no longer the list's open overflow menu. */
class IptcPresetDismissListener(private val fragment: AlbumListFragment) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu?) {
        fragment.overflowMenu = null
    }
}
