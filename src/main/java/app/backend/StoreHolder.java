/*
 * Holds one SetWhiteBalanceTask reference fixed at construction; no behavior.
 */
package app.backend;

public final class StoreHolder {

    public final SetWhiteBalanceTask store;

    public StoreHolder(SetWhiteBalanceTask store) {
        this.store = store;
    }

}
