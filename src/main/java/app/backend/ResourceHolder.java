/*
 * Holds one SetStillFocusModeTask, set at construction and never reassigned.
 */
package app.backend;

public final class ResourceHolder {
    public final SetStillFocusModeTask resource;

    public ResourceHolder(SetStillFocusModeTask resource) {
        this.resource = resource;
    }
}
