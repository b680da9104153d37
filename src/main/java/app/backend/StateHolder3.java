package app.backend;

/**
 * Holds a {@link GetAwbLockStatusTask} instance.
 */
public final class StateHolder3 {

    public final GetAwbLockStatusTask state;

    /**
     * Stores the task as given; a null task is not rejected.
     */
    public StateHolder3(GetAwbLockStatusTask state) {
        this.state = state;
    }
}
