/*
 * Builds two lookup tables, filled once when the class loads, that turn an enum constant's ordinal
 * into a fixed number from 1 to 3 for use in switches. One table covers the filtering adapter's
 * view types and the other covers the filtering items' selected types. Each entry is written in
 * its own try block, so a constant missing at run time throws NoSuchFieldError, is skipped, and
 * leaves its slot at 0 without stopping class initialization.
 */
package app.gallery.ui;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems;
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType;
import com.belvelia.norvabex.presentation.top.gallery.GalleryFilteringChildAdapter;

public abstract class GalleryViewTypeSwitchMap {

    /**
     * Indexed by ViewType ordinal: SingleSelectedType gives 1, MultiSelectedType gives 2,
     * TextOnlyType gives 3, and any other ordinal reads 0.
     */
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$GalleryFilteringChildAdapter$ViewType;

    /**
     * Indexed by SelectedType ordinal: SINGLE gives 1, MULTI gives 2, NON gives 3, and any other
     * ordinal reads 0.
     */
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$SelectedType;

    static {
        int[] viewTypes;
        // Sized by values().length so every ordinal is a valid index, even for constants that get
        // no number here.
        viewTypes = new int[GalleryFilteringChildAdapter.ViewType.values().length];
        try {
            viewTypes[GalleryFilteringChildAdapter.ViewType.SingleSelectedType.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            viewTypes[GalleryFilteringChildAdapter.ViewType.MultiSelectedType.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            viewTypes[GalleryFilteringChildAdapter.ViewType.TextOnlyType.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {}
        // Assigned only after all three entries have been tried.
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$GalleryFilteringChildAdapter$ViewType = viewTypes;
        int[] selectedTypes;
        selectedTypes = new int[SelectedType.values().length];
        try {
            selectedTypes[SelectedType.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            selectedTypes[SelectedType.MULTI.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            selectedTypes[SelectedType.NON.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$SelectedType = selectedTypes;
    }
}
