/*
 * Carries one ExposureMeteringModeSetter in a final field and adds no behaviour.
 */
package app.backend;

public final class HolderWrapper {
    public final ExposureMeteringModeSetter holder;

    public HolderWrapper(ExposureMeteringModeSetter exposureMeteringModeSetter) {
        this.holder = exposureMeteringModeSetter;
    }
}
