/*
 * A priority-30 task that registers an image-metadata listener with the camera's provider. It
 * reports only whether the registration threw.
 */
package app.backend;

public final class RegisterCallbackTask extends BaseSettingTask {
    public static final TagLogger logger;
    public final ProviderHolder2 camera;
    public final ImageReceiveListener listener;

    static {
        logger = new TagLogger(RegisterCallbackTask.class);
    }

    public RegisterCallbackTask(final ProviderHolder2 camera, final ImageReceiveListener listener) {
        this.camera = camera;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        Boolean b = null;
        try {
            RegisterCallbackTask.logger.getClass();
            final ProviderHolder2 camera = this.camera;
            // The task itself, and with it the listener field, is handed to
            // ForwardingImageListener. That listener is wrapped again in ImageListenerForwarder
            // before it reaches getImageMetadata.
            final ForwardingImageListener forwardingListener = new ForwardingImageListener(this);
            camera.provider.getImageMetadata(new ImageListenerForwarder(forwardingListener));
            b = Boolean.TRUE;
            return b;
        }
        catch (Exception ex) {
            RegisterCallbackTask.logger.getClass();
            return Boolean.FALSE;
        }
    }
}
