package app.backend;

@SuppressWarnings({"ClassCanBeRecord", "unused", "RedundantSuppression"})
public final class CallbackHolder {

    public final RealmWrapper target;

    // Holds one RealmWrapper reference, fixed at construction.
    public CallbackHolder(RealmWrapper target) {
        this.target = target;
    }
}
