/*
 * Callback for receiving images: onCompletedImageAll delivers the received list with a flag, and
 * onError delivers a repository error code.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;

public interface ImageReceiveListener {
    void onCompletedImageAll(List list, Boolean aBoolean);

    void onError(CameraImageManagementRepository.ReceiveImageErrorCode errorCode);
}
