/*
 * Holds one final reference to a RetractableLensWarningTask for later use.
 */
package app.backend;

public final class StateOwner {
    public final RetractableLensWarningTask state;

    public StateOwner(RetractableLensWarningTask state) {
        this.state = state;
    }
}
