package app.backend;

/**
 * Holds a {@link SetImageSizeTask} instance.
 */
public final class ValueHolder {

    public final SetImageSizeTask value;

    /**
     * Stores the task as given; a null task is not rejected.
     */
    public ValueHolder(SetImageSizeTask value) {
        this.value = value;
    }
}
