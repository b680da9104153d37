package app.backend;

/**
 * Holds one SetStillFocusMeteringModeAction reference, assigned once at construction.
 */
public final class ProviderHolder3 {
    public final SetStillFocusMeteringModeAction delegate;

    public ProviderHolder3(SetStillFocusMeteringModeAction setStillFocusMeteringModeAction) {
        this.delegate = setStillFocusMeteringModeAction;
    }
}
