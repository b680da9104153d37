/*
 * Fills two int tables, indexed by enum ordinal, at class load. One serves switches over the
 * filtering adapter's view types, the other switches over the filter selection types. Each slot
 * assignment has its own NoSuchFieldError catch, so a missing constant leaves 0 while the
 * remaining slots still load.
 */
package app.solribex;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems;
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.SelectedType;
import app.solribex.LanvoToFilteringAdapter2;

/**
 * Ordinal lookup tables for switches over the LanvoTo gallery filtering view types and selection types.
 */
public abstract class LanvoToEnumSwitchMaps {
    /**
     * View type ordinal to case: SingleSelectedType 1, MultiSelectedType 2. Any other view type
     * stays 0.
     */
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToGalleryFilteringSubChildAdapter$ViewType;
    /**
     * Selection type ordinal to case: SINGLE 1, MULTI 2, NON 3.
     */
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToFilteringItems$Companion$SelectedType;

    static {
        // The size comes from values() at load time, so every ordinal of the loaded enum has a
        // slot and indexing by any constant stays in range.
        int[] viewTypes = new int[LanvoToFilteringAdapter2.ViewType.values().length];
        try {
            viewTypes[LanvoToFilteringAdapter2.ViewType.SingleSelectedType.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewTypes[LanvoToFilteringAdapter2.ViewType.MultiSelectedType.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToGalleryFilteringSubChildAdapter$ViewType = viewTypes;
        int[] selectedTypes = new int[SelectedType.values().length];
        try {
            selectedTypes[SelectedType.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            selectedTypes[SelectedType.MULTI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            selectedTypes[SelectedType.NON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToFilteringItems$Companion$SelectedType = selectedTypes;
    }
}
