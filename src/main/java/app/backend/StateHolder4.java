/*
 * Holds one final reference to an ExposureBiasCompensationGetter for later use.
 */
package app.backend;

public final class StateHolder4 {
    public final ExposureBiasCompensationGetter state;

    public StateHolder4(ExposureBiasCompensationGetter state) {
        this.state = state;
    }
}
