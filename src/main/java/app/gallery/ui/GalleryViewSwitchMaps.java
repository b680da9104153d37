/*
 * Builds two ordinal-to-case tables for switches. The ViewType table gives SingleSelectedType 1
 * and MultiSelectedType 2; the SelectedType table gives SINGLE 1, MULTI 2 and NON 3. Any constant
 * not listed reads 0.
 */
package app.gallery.ui;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems;
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType;
import com.belvelia.norvabex.presentation.top.gallery.GalleryFilteringSubChildAdapter;

public abstract class GalleryViewSwitchMaps {

    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$GalleryFilteringSubChildAdapter$ViewType;

    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$SelectedType;

    static {
        // Each array has one slot per enum constant, so a lookup by ordinal never goes out of
        // range; a slot left at 0 matches no case.
        int[] is = new int[GalleryFilteringSubChildAdapter.ViewType.values().length];
        try {
            // Each assignment has its own try, so a constant missing at runtime loses only its own
            // slot.
            is[GalleryFilteringSubChildAdapter.ViewType.SingleSelectedType.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[GalleryFilteringSubChildAdapter.ViewType.MultiSelectedType.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$GalleryFilteringSubChildAdapter$ViewType = is;
        int[] is1 = new int[SelectedType.values().length];
        try {
            is1[SelectedType.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[SelectedType.MULTI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[SelectedType.NON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$SelectedType = is1;
    }
}
