/*
 * Runs an auto focus check as a priority-30 PrioritizedCallable. call wraps the caller's
 * autofocus.LiveViewAutoFocusListener in this package's LiveViewAutoFocusListener, passes it to
 * checkAutoFocus and returns true. Exceptions from checkAutoFocus are not caught.
 */
package app.backend;

public final class StartSessionTask extends PrioritizedCallable {

    public static final Logger2 LOG = new Logger2(AutoFocusAreaCallable.class);

    public final LiveViewAutoFocusController service;
    public final autofocus.LiveViewAutoFocusListener listener;

    public StartSessionTask(LiveViewAutoFocusController service,
                            autofocus.LiveViewAutoFocusListener listener) {
        this.service = service;
        this.listener  = listener;
    }

    @Override
    public int getPriority() {
        return 30;
    }

    @Override
    public Object call() {
        LOG.getClass();

        service.checkAutoFocus(new LiveViewAutoFocusListener(listener));

        return true;
    }
}
