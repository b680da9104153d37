/*
 * Turns a directory-fetch error from the repository layer into the use-case error code and hands
 * it to the stored listener.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import app.callback2.DirectoryErrorListener;

public final class DirectoryErrorCallback implements DirectoryErrorListener {
    public final CameraDirectoryFetcher owner;
    public final int requestId;
    public final DirectoryListCallback listener;

    public DirectoryErrorCallback(CameraDirectoryFetcher cameradirectoryfetcher, int i6, DirectoryListCallback directorylistcallback) {
        this.owner = cameradirectoryfetcher;
        this.requestId = i6;
        this.listener = directorylistcallback;
    }

    @Override
    public final void onDirectoryError(CameraImageManagementRepository.DirectoryErrorCode cameraImageManagementRepository$DirectoryErrorCode) {
        TagLogger tagLogger = CameraDirectoryFetcher.LOG;
        // A null error code fails at this toString call, before the listener is reached.
        cameraImageManagementRepository$DirectoryErrorCode.toString();
        tagLogger.getClass();
        // The code is converted by CameraDirectoryFetcher.toUseCaseErrorCode, and the listener
        // receives only the converted code, not the original.
        this.listener.onError(CameraDirectoryFetcher.toUseCaseErrorCode(cameraImageManagementRepository$DirectoryErrorCode));
    }
}
