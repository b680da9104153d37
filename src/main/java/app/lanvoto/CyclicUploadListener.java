/*
 * Declares two callbacks. The first reports a LanvoToCyclicUploadQueuedFilesUseCase error code
 * together with an int camera id, and the second delivers a CycleUploadStatus.
 */
package app.lanvoto;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCyclicUploadQueuedFilesUseCase;
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.CycleUploadStatus;

public interface CyclicUploadListener {

    void onError(int cameraId, LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode);

    void onCyclicUploadStatus(CycleUploadStatus cycleUploadStatus);
}
