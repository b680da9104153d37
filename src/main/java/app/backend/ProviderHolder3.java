package app.backend;

/**
 * Holds one GetStillFocusMeteringModeTask reference, assigned once at construction.
 */
public final class ProviderHolder3 {
    public final GetStillFocusMeteringModeTask delegate;

    public ProviderHolder3(GetStillFocusMeteringModeTask setStillFocusMeteringModeAction) {
        this.delegate = setStillFocusMeteringModeAction;
    }
}
