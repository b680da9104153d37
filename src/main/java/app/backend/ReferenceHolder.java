/*
 * Keeps a SetLiveViewSelectorTask, given at construction, in a final field.
 */
package app.backend;

public final class ReferenceHolder {
    public final SetLiveViewSelectorTask reference;

    public ReferenceHolder(SetLiveViewSelectorTask reference) {
        this.reference = reference;
    }
}
