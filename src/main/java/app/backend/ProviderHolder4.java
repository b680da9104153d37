/*
 * Holds one WhiteBalanceSetTask, fixed at construction, as its provider.
 */
package app.backend;

public final class ProviderHolder4 {
    public final WhiteBalanceSetTask provider;

    public ProviderHolder4(WhiteBalanceSetTask whiteBalanceSetTask) {
        this.provider = whiteBalanceSetTask;
    }
}
