/*
 * Receives a repository-level directory error and passes it on to a DirectoryListCallback. The
 * error is first converted to the use-case error code by CameraDirectoryFetcher's static
 * translation.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

public final class DirectoryErrorHandler implements app.callback2.DirectoryErrorListener {
    public final DirectoryListCallback listener;
    public final CameraDirectoryFetcher repository;

    public DirectoryErrorHandler(CameraDirectoryFetcher cameraDirectoryFetcher, DirectoryListCallback directoryListCallback) {
        this.repository = cameraDirectoryFetcher;
        this.listener = directoryListCallback;
    }

    @Override
    public final void onDirectoryError(CameraImageManagementRepository.DirectoryErrorCode cameraImageManagementRepository$DirectoryErrorCode) {
        cameraImageManagementRepository$DirectoryErrorCode.toString();
        CameraDirectoryFetcher.LOG.getClass();
        this.repository.getClass();
        // The translation is a static call, so the stored fetcher instance plays no part in
        // choosing the code; exactly one onError reaches the listener per directory error.
        this.listener.onError(CameraDirectoryFetcher.toUseCaseErrorCode(cameraImageManagementRepository$DirectoryErrorCode));
    }
}
