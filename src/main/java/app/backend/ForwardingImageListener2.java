/*
 * Forwards both ImageAllCompletionListener callbacks, with their arguments unchanged, to the
 * listener field of the given ConnectionStartTask.
 */
package app.backend;

import java.util.List;

public final class ForwardingImageListener2 implements ImageAllCompletionListener {
    public final ConnectionStartTask delegate;

    public ForwardingImageListener2(ConnectionStartTask delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCompletedImageAll(List list, Boolean secretUnsupported) {
        delegate.listener.onCompletedImageAll(list, secretUnsupported);
    }

    @Override
    public final void onError() {
        delegate.listener.onError();
    }
}
