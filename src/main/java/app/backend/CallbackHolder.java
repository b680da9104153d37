package app.backend;

@SuppressWarnings({"ClassCanBeRecord", "unused", "RedundantSuppression"})
public final class CallbackHolder {

    public final AeLockStatusTask target;

    // Holds one AeLockStatusTask reference, fixed at construction.
    public CallbackHolder(AeLockStatusTask target) {
        this.target = target;
    }
}
