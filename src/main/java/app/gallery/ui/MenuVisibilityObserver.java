/*
 * Observer whose type selects how it keeps a GalleryActionsFragment menu in step with Boolean
 * updates. Type 0 treats the value as hide-or-show and rewrites the visibility of the whole item
 * set. Types 1 and up use the value only for the null check. Instead they compare the view model's
 * selection mode with the fragment's cached isSelectionMode, and enable or disable items only when
 * the two differ. The fragment's isSelectionMode, isLayoutListenerAttached, isPendingMenuUpdate
 * and popupMenu fields are state shared with this observer.
 */
package app.gallery.ui;

import android.view.Menu;
import android.widget.PopupMenu;

import androidx.lifecycle.Observer;

import app.util.FragmentUtils;
import com.belvelia.norvabex.R;

public final class MenuVisibilityObserver implements Observer {

    /**
     * 0 selects the hide/show rewrite, 1 selects selection sync that also closes the popup menu,
     * and any other value selects plain selection sync.
     */
    public final int type;

    public final GalleryActionsFragment fragment;

    public final Menu menu;

    public MenuVisibilityObserver(GalleryActionsFragment galleryActionsFragment, Menu menu, int type) {
        this.type = type;
        this.fragment = galleryActionsFragment;
        this.menu = menu;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // A null update is ignored; a non-Boolean value throws ClassCastException.
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    boolean hideMenu = bool.booleanValue();
                    Menu menu = this.menu;
                    GalleryActionsFragment galleryActionsFragment = this.fragment;
                    // true hides every listed item, then calls updateToolbarMenu(true). This
                    // branch leaves action_select and action_deselect as they are and does not
                    // clear isPendingMenuUpdate.
                    if (hideMenu) {
                        menu.findItem(R.id.action_overflow).setVisible(false);
                        menu.findItem(R.id.action_new).setVisible(false);
                        menu.findItem(R.id.action_notification_list_67).setVisible(false);
                        // Clusters of set visibility for pairs (menuId, boolean)
                        FragmentUtils.setMenuItemsVisible(menu, R.id.album_setting, false, R.id.action_notification_list_5e, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_5d, false, R.id.action_apply, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_select_none, false, R.id.action_notification_list_58, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_57, false, R.id.action_notification_list_6b, false);
                        menu.findItem(R.id.action_notification_list_6a).setVisible(false);
                        galleryActionsFragment.updateToolbarMenu(true);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_add_image, false, R.id.action_select_all, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_select_error, false, R.id.action_notification_list_50, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_87, false, R.id.wifi, false);
                    } else {
                        // Showing restores overflow, album_setting, action_notification_list_5e,
                        // action_select_none, action_add_image, action_select_all and
                        // action_select_error; action_new, wifi and the rest stay hidden.
                        menu.findItem(R.id.action_overflow).setVisible(true);
                        menu.findItem(R.id.action_new).setVisible(false);
                        menu.findItem(R.id.action_notification_list_67).setVisible(false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.album_setting, true, R.id.action_notification_list_5e, true);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_5d, false, R.id.action_apply, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_select_none, true, R.id.action_notification_list_58, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_57, false, R.id.action_notification_list_6b, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_6a, false, R.id.action_select, false);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_deselect, false, R.id.action_add_image, true);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_select_all, true, R.id.action_select_error, true);
                        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_50, false, R.id.action_notification_list_87, false);
                        menu.findItem(R.id.wifi).setVisible(false);
                        // The cached flag is refreshed before setMenuItemsEnabled, so later type 1
                        // and 2 updates compare against the state just applied.
                        galleryActionsFragment.isSelectionMode = galleryActionsFragment.getGalleryViewModel().isSelectionMode();
                        GalleryActionsFragment.setMenuItemsEnabled(menu, !galleryActionsFragment.isSelectionMode);
                        // Placed after setMenuItemsEnabled so that, while a layout listener is
                        // attached, the overflow item ends up disabled whatever that call did to
                        // it.
                        if (galleryActionsFragment.isLayoutListenerAttached) {
                            menu.findItem(R.id.action_overflow).setEnabled(false);
                        }
                        // Cleared only here, once the full show path has run.
                        galleryActionsFragment.isPendingMenuUpdate = false;
                    }
                }
                break;
            case 1:
                Boolean bool2 = (Boolean) obj;
                if (bool2 != null) {
                    GalleryActionsFragment galleryActionsFragment2 = this.fragment;
                    // Work happens only when the view model differs from the cached value; the
                    // Boolean passed in is not compared. Example: cached false and view model now
                    // true, so items are disabled and the popup is closed.
                    if (galleryActionsFragment2.getGalleryViewModel().isSelectionMode() != galleryActionsFragment2.isSelectionMode) {
                        galleryActionsFragment2.isSelectionMode = galleryActionsFragment2.getGalleryViewModel().isSelectionMode();
                        GalleryActionsFragment.setMenuItemsEnabled(this.menu, !galleryActionsFragment2.isSelectionMode);
                        // On entering selection mode, the view model is told the popup is not
                        // showing before the fragment's popup, if any, is dismissed.
                        if (galleryActionsFragment2.isSelectionMode) {
                            galleryActionsFragment2.getGalleryViewModel().setPopupMenuShowing(false);
                            final PopupMenu filePopupMenu = galleryActionsFragment2.popupMenu;
                            if (filePopupMenu != null) {
                                filePopupMenu.dismiss();
                            }
                        }
                    }
                }
                break;
            default:
                Boolean bool3 = (Boolean) obj;
                if (bool3 != null) {
                    GalleryActionsFragment galleryActionsFragment3 = this.fragment;
                    // Same sync as type 1, without touching the popup menu.
                    if (galleryActionsFragment3.getGalleryViewModel().isSelectionMode() != galleryActionsFragment3.isSelectionMode) {
                        galleryActionsFragment3.isSelectionMode = galleryActionsFragment3.getGalleryViewModel().isSelectionMode();
                        GalleryActionsFragment.setMenuItemsEnabled(this.menu, !galleryActionsFragment3.isSelectionMode);
                    }
                }
                break;
        }
    }
}
