package app.gallery.ui;

import android.view.Menu;
import android.widget.PopupMenu;

import androidx.lifecycle.Observer;

import app.util.FragmentUtils;

/**
 * LiveData observer whose type picks one of three menu reactions. A null value is always ignored.
 */
public final class MenuVisibilityObserver implements Observer {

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
                // Type 0: true hides every listed item. false restores the normal toolbar set and
                // re-syncs the enabled state with selection mode.
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    boolean hideMenu = bool.booleanValue();
                    Menu menu = this.menu;
                    GalleryActionsFragment galleryActionsFragment = this.fragment;
                    if (hideMenu) {
                        menu.findItem(2131296706).setVisible(false);
                        menu.findItem(2131296328).setVisible(false);
                        menu.findItem(2131296359).setVisible(false);
                        // Clusters of set visibility for pairs (menuId, boolean)
                        FragmentUtils.setMenuItemsVisible(menu, 2131296380, false, 2131296350, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296349, false, 2131296324, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296337, false, 2131296344, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296343, false, 2131296363, false);
                        menu.findItem(2131296362).setVisible(false);
                        // updateToolbarMenu(true) is called only on the hide path.
                        galleryActionsFragment.updateToolbarMenu(true);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296347, false, 2131296338, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296339, false, 2131296336, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296391, false, 2131296357, false);
                    } else {
                        // The first item is shown here, but it is disabled again below while a
                        // layout listener is attached.
                        menu.findItem(2131296706).setVisible(true);
                        menu.findItem(2131296328).setVisible(false);
                        menu.findItem(2131296359).setVisible(false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296380, true, 2131296350, true);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296349, false, 2131296324, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296337, true, 2131296344, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296343, false, 2131296363, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296362, false, 2131296314, false);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296313, false, 2131296347, true);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296338, true, 2131296339, true);
                        FragmentUtils.setMenuItemsVisible(menu, 2131296336, false, 2131296391, false);
                        menu.findItem(2131296357).setVisible(false);
                        // Selection mode is re-read before enabling, so items are enabled only
                        // when not selecting.
                        galleryActionsFragment.isSelectionMode = galleryActionsFragment.getGalleryViewModel().isSelectionMode();
                        GalleryActionsFragment.setMenuItemsEnabled(menu, !galleryActionsFragment.isSelectionMode);
                        if (galleryActionsFragment.isLayoutListenerAttached) {
                            menu.findItem(2131296706).setEnabled(false);
                        }
                        // The pending flag is cleared only on the show path. Hiding leaves it as
                        // it was.
                        galleryActionsFragment.isPendingMenuUpdate = false;
                    }
                }
                break;
            case 1:
                Boolean bool2 = (Boolean) obj;
                if (bool2 != null) {
                    GalleryActionsFragment galleryActionsFragment2 = this.fragment;
                    // Type 1 acts only when the view model's selection mode differs from the
                    // cached copy. Repeated values are a no-op.
                    if (galleryActionsFragment2.getGalleryViewModel().isSelectionMode() != galleryActionsFragment2.isSelectionMode) {
                        galleryActionsFragment2.isSelectionMode = galleryActionsFragment2.getGalleryViewModel().isSelectionMode();
                        GalleryActionsFragment.setMenuItemsEnabled(this.menu, !galleryActionsFragment2.isSelectionMode);
                        // Entering selection mode also marks the popup as not showing and
                        // dismisses any open popup menu.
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
                    // Default type: same sync as type 1, but popup state is left untouched.
                    if (galleryActionsFragment3.getGalleryViewModel().isSelectionMode() != galleryActionsFragment3.isSelectionMode) {
                        galleryActionsFragment3.isSelectionMode = galleryActionsFragment3.getGalleryViewModel().isSelectionMode();
                        GalleryActionsFragment.setMenuItemsEnabled(this.menu, !galleryActionsFragment3.isSelectionMode);
                    }
                }
                break;
        }
    }
}
