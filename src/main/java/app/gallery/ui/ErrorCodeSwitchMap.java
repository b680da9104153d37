/*
 * Maps each ErrorCode ordinal to a case number: ERROR_IMPORT_LIMIT gives 1, and every other
 * constant gives 0.
 */
package app.gallery.ui;

import com.belvelia.norvabex.domain.interactors.ErrorCode;

public abstract class ErrorCodeSwitchMap {

    public static final int[] $SwitchMap$com$nikon$norvabex$domain$interactors$ErrorCode;

    static {
        int[] is = new int[ErrorCode.values().length];
        // If the constant is absent at runtime, NoSuchFieldError is caught and the slot stays 0.
        try {
            is[ErrorCode.ERROR_IMPORT_LIMIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$domain$interactors$ErrorCode = is;
    }
}
