/*
 * Maps IptcFileType ordinals to case numbers: JSON 1, XMP 2, OTHER 3; constants missing at run
 * time are skipped and keep 0.
 */
package app.camera.session;

import com.belvelia.norvabex.domain.model.IptcFileType;

public abstract class IptcFileTypeMap {
    public static final int[] $SwitchMap$com$nikon$norvabex$domain$model$IptcFileType;

    static {
        // Sized to the enum's constant count so every ordinal is a valid index.
        int[] map = new int[IptcFileType.values().length];
        try {
            map[IptcFileType.JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[IptcFileType.XMP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[IptcFileType.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$norvabex$domain$model$IptcFileType = map;
    }
}
