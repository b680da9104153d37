/*
 * Maps zoom drive errors with ZoomDriveTask.mapErrorCode and passes the result to the owning
 * task's callback.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository;

public final class ZoomDriveErrorNotifier
{
    public final ZoomDriveTask owner;

    public ZoomDriveErrorNotifier(ZoomDriveTask owner) {
        this.owner = owner;
    }

    public final void onError(ZZoomDriveRepository.ErrorType errorType)
    {
        // Any exception from the mapping or the callback is caught and dropped, so onError never
        // throws an Exception to its caller.
        try
        {
            owner.callback.onZoomDriveError(ZoomDriveTask.mapErrorCode(errorType));
        }
        catch (Exception e)
        {
            ZoomDriveTask.LOG.getClass();
        }
    }
}
