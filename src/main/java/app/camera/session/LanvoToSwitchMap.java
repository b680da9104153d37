/*
 * Builds one int table mapping the filtering category enum's ordinals to case numbers DATE 1,
 * FILETYPE 2, RATING 3, PROTECT 4, set once at class load.
 */
package app.camera.session;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems;
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.ItemCategory;

/**
 * Ordinal lookup table for switches over the Frame.io filtering categories.
 */
public abstract class LanvoToSwitchMap {
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToFilteringItems$Companion$ItemCategory;

    static {
        // Sized by the loaded enum; categories not listed, or listed but absent at run time
        // (caught NoSuchFieldError), keep 0 and match no case.
        int[] itemCategories = new int[ItemCategory.values().length];
        try {
            itemCategories[ItemCategory.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.FILETYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.RATING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.PROTECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToFilteringItems$Companion$ItemCategory = itemCategories;
    }
}
