/*
 * Prioritized task that asks the connection holder's provider for its image list, with results
 * routed back through a forwarding listener bound to this task.
 */
package app.backend;

public final class ConnectionStartTask extends BaseSettingTask {
    public static final Logger2 LOG = new Logger2(ConnectionStartTask.class);
    public final ProviderHolder2 connectionHolder;
    public final ImageAllCompletionListener listener;

    @Override
    public final int getPriority() {
        return 30;
    }

    public ConnectionStartTask(ProviderHolder2 connectionHolder, ImageAllCompletionListener listener) {
        this.connectionHolder = connectionHolder;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        try {
            LOG.getClass();
            // TRUE only means the request was issued without throwing; the list arrives later
            // through the callback chain. Any exception is turned into FALSE.
            this.connectionHolder.provider.getImageList(new ImageReceiveCallback(new ForwardingImageListener2(this)));
            return Boolean.TRUE;
        } catch (Exception e) {
            LOG.getClass();
            return Boolean.FALSE;
        }
    }
}
