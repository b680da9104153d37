/*
 * A Runnable that, when run, calls disconnect on the service of the given DisconnectHandler,
 * reading target.service at run time rather than at construction.
 */
package app.backend;

/**
 * 保持するハンドラのサービスを停止するタスク
 */
public final class DelegatingRunnable implements Runnable {

    public final DisconnectHandler target;

    public DelegatingRunnable(DisconnectHandler target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.service.disconnect();
    }
}
