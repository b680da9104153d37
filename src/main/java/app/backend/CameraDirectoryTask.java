package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.storage.CameraDirectoryUseCase;

/**
 * Lists the directories on one camera storage, chosen by storageId, at priority 30.
 */
public final class CameraDirectoryTask extends PrioritizedCallable {
    public static final Logger2 LOG = new Logger2(CameraDirectoryTask.class);
    public final CameraDirectoryFetcher directoryService;
    public final int storageId;
    public final DirectoryListCallback callback;

    public CameraDirectoryTask(CameraDirectoryFetcher cameraDirectoryFetcher, int i, DirectoryListCallback directoryListListener) {
        this.directoryService = cameraDirectoryFetcher;
        this.storageId = i;
        this.callback = directoryListListener;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        // Results reach the callback through DirectoryErrorListener. Only an exception thrown
        // during the call is handled here: it is reported as SYSTEM_ERROR and FALSE is returned.
        try {
            this.directoryService.fetchDirectories(this.storageId, new DirectoryErrorListener(this));
            return Boolean.TRUE;
        } catch (Exception e) {
            LOG.getClass();
            this.callback.onError(CameraDirectoryUseCase.ErrorCode.SYSTEM_ERROR);
            return Boolean.FALSE;
        }
    }
}
