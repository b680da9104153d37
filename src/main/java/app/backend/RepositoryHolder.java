/*
 * Holds one FNumberSetterTask reference, set once at construction.
 */
package app.backend;

public final class RepositoryHolder {
    public final FNumberSetterTask store;

    public RepositoryHolder(FNumberSetterTask taskStore) {
        this.store = taskStore;
    }
}
