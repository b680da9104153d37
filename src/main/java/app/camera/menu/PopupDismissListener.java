/*
 * Clears the static MediaUtils.paused flag whenever the popup menu closes; the stored variant has
 * no effect on that.
 */
package app.camera.menu;

import android.widget.PopupMenu;

import app.debounce.MediaUtils;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final int variant;

    public PopupDismissListener(int i) {
        this.variant = i;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        MediaUtils.paused = false;
    }
}
