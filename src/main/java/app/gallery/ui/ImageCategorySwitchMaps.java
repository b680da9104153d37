/*
 * Builds two ordinal-to-case tables. ImageAnalyzeOrientType maps HORIZON, VERTICAL and SQUARE to
 * 1, 2 and 3. ItemCategory maps eleven categories in the order listed, from FILE_TYPE as 1 to DATE
 * as 11; any category not listed reads 0.
 */
package app.gallery.ui;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems;
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory;
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;

public abstract class ImageCategorySwitchMaps {

    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$analyzer$ImageAnalyzeOrientType;

    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$ItemCategory;

    static {
        // Arrays are sized from values().length, so every ordinal indexes in range.
        int[] is = new int[ImageAnalyzeOrientType.values().length];
        try {
            is[ImageAnalyzeOrientType.HORIZON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ImageAnalyzeOrientType.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ImageAnalyzeOrientType.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$sage$backend$data$entities$analyzer$ImageAnalyzeOrientType = is;
        // Example: ItemCategory.RATING looks up slot RATING.ordinal() and reads 7 whatever
        // position RATING holds in the enum, because the table is keyed by ordinal.
        int[] is1 = new int[ItemCategory.values().length];
        try {
            // A NoSuchFieldError for one constant is caught per entry, leaving its slot at 0 while
            // later entries still fill.
            is1[ItemCategory.FILE_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.ANIMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.VEHICLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.CROPPED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.VOICE_MEMO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.PROTECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.RATING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.IMAGE_ORIENTATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.PERSON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.LENS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[ItemCategory.DATE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        // Assigned only after every slot is written, inside the static initializer, which finishes
        // before the class can be used, so readers see a complete table.
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$FilteringItems$Companion$ItemCategory = is1;
    }
}
