/*
 * Immutable holder for a single PreCaptureBurstGetter, set once at construction.
 */
package app.backend;

public final class StateHolder {
    public final PreCaptureBurstGetter state;

    public StateHolder(PreCaptureBurstGetter preCaptureBurstGetterState) {
        this.state = preCaptureBurstGetterState;
    }
}
