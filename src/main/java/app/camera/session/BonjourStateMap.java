/*
 * Builds one lookup table that turns each BonjourServiceUseCase.BonjourServiceState constant into
 * a fixed case number, indexed by the constant's ordinal: NON 1, STOP 2, SEARCH 3, SEARCH_NO_LIMIT
 * 4, ERROR_TIMEOUT 5, ERROR 6.
 */
package app.camera.session;

import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase;

public abstract class BonjourStateMap {
    public static final int[] $SwitchMap$com$nikon$norvabex$domain$interactors$BonjourServiceUseCase$BonjourServiceState;

    static {
        // Sized to the enum's constant count so every ordinal is a valid index; a constant absent
        // at run time raises NoSuchFieldError, which is skipped, leaving its slot at 0.
        int[] map = new int[BonjourServiceUseCase.BonjourServiceState.values().length];
        try {
            map[BonjourServiceUseCase.BonjourServiceState.NON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BonjourServiceUseCase.BonjourServiceState.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BonjourServiceUseCase.BonjourServiceState.SEARCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[BonjourServiceUseCase.BonjourServiceState.SEARCH_NO_LIMIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[BonjourServiceUseCase.BonjourServiceState.ERROR_TIMEOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[BonjourServiceUseCase.BonjourServiceState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$norvabex$domain$interactors$BonjourServiceUseCase$BonjourServiceState = map;
    }
}
