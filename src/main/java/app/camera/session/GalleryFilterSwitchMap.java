/*
 * Builds two int tables mapping the gallery filter enums' ordinals to fixed case numbers, filled
 * once in the static initializer. A switch reads table[constant.ordinal()]; a constant with no
 * entry reads 0 and so matches none of the numbered cases.
 */
package app.camera.session;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems;
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.PersonItem;
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory;

/**
 * Ordinal lookup tables for switches over the gallery filtering enums.
 */
public abstract class GalleryFilterSwitchMap {
    /**
     * Category table: eleven cases, FILE_TYPE at 1 up to CROPPED at 11, so for example
     * table[PERSON.ordinal()] is 8 and table[LENS.ordinal()] is 4.
     */
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$ItemCategory;
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$PersonItem;

    static {
        // Sized from values() at run time, so an ordinal never falls outside the array.
        int[] itemCategories = new int[ItemCategory.values().length];
        // A constant missing from the loaded enum throws NoSuchFieldError here; catching it leaves
        // that slot 0 and lets the remaining assignments and class initialization go on.
        try {
            itemCategories[ItemCategory.FILE_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.DATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.IMAGE_ORIENTATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.LENS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.RATING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.PROTECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.VOICE_MEMO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.PERSON.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.VEHICLE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.ANIMAL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            itemCategories[ItemCategory.CROPPED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$ItemCategory = itemCategories;
        // Person sub-item table: six cases, EXISTS at 1 to FACE_POSITION at 6; for example SIZE
        // maps to 3.
        int[] personItems = new int[PersonItem.values().length];
        try {
            personItems[PersonItem.EXISTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            personItems[PersonItem.NUM_PEOPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            personItems[PersonItem.SIZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            personItems[PersonItem.EYES_STATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            personItems[PersonItem.FOCUS_ON_FACE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            personItems[PersonItem.FACE_POSITION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$PersonItem = personItems;
    }
}
