/*
 * Gives callers a CyclicUploadListener for places where one is required but no reaction is wanted;
 * both callbacks return at once without reading their arguments.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCyclicUploadQueuedFilesUseCase;
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.CycleUploadStatus;

import app.lanvoto.CyclicUploadListener;

/**
 * CyclicUploadListener that ignores cyclic upload status and errors.
 */
public final class EmptyCyclicUploadListener implements CyclicUploadListener {
    @Override
    public void onCyclicUploadStatus(CycleUploadStatus status) {

    }

    @Override
    public void onError(int id, LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode code) {

    }
}
