/*
 * Runs as a PrioritizedCallable that stops live view on the given LiveViewController with a null
 * completion callback, and returns true when that call returns normally.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;

import app.camera.callback.CompletionCallback;

/**
 * LiveView 再起動タスク。
 */
public final class RestartLiveViewTask extends PrioritizedCallable {

    public final LiveViewController service;
    public CompletionCallback restartListener;

    public static final Logger2 LOG = new Logger2(RestartLiveViewTask.class);

    public RestartLiveViewTask(LiveViewController service_, CompletionCallback listener) {
        this.service = service_;
        this.restartListener = listener;
    }

    @Override
    public int getPriority() {
        // Priority 20, lower than the 30 returned by SetCompressionTask, SetLiveViewSelectorTask
        // and StartSessionTask.
        return 20;
    }

    @Override
    public Object call() {
        LOG.getClass();
        try {
            service.stopLiveView((CompletionCallback) null);
            return true;
        } catch (Exception unused) {
            LOG.getClass();
            LiveViewConnectionManagementRepository.RestartErrorCode code =
                    LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
            throw null;
        }
    }

}
