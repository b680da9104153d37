/*
 * Forwards FTP upload progress and errors from the repository layer to an ImageUploadListener.
 * Each repository enum value is translated into the use-case constant of the same name, and the
 * listener is called once per event. No state is kept between calls, so each event is handled on
 * its own.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;

import ftp.FtpConnectionListener;

public final class FtpUploadListener implements FtpConnectionListener {

    public final HolderWrapperTwo repository;

    public final ImageUploadListener callback;

    public FtpUploadListener(HolderWrapperTwo repository, ImageUploadListener callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onProgress(FtpConnectionRepository.Progress status) {
        ImageUploadListener useCaseListener = this.callback;
        this.repository.getClass();
        // A progress value with no matching case stays INVALID_VALUE. A repository value added
        // later therefore reaches the listener as INVALID_VALUE, and a null status throws
        // NullPointerException at the switch.
        FtpUploadImageUseCase.Progress useCaseStatus = FtpUploadImageUseCase.Progress.INVALID_VALUE;
        switch (status) {
          case DIRECTORY_CHECK_RETRY:
            useCaseStatus = FtpUploadImageUseCase.Progress.DIRECTORY_CHECK_RETRY;
            break;
          case DIRECTORY_CHECK_RETRY_OK:
            useCaseStatus = FtpUploadImageUseCase.Progress.DIRECTORY_CHECK_RETRY_OK;
            break;
          case UPLOAD_END:
            useCaseStatus = FtpUploadImageUseCase.Progress.UPLOAD_END;
            break;
          case UPLOAD_RETRY:
            useCaseStatus = FtpUploadImageUseCase.Progress.UPLOAD_RETRY;
            break;
          case UPLOAD_RETRY_OK:
            useCaseStatus = FtpUploadImageUseCase.Progress.UPLOAD_RETRY_OK;
            break;
          case UPLOAD_START:
            useCaseStatus = FtpUploadImageUseCase.Progress.UPLOAD_START;
            break;
        }
        useCaseListener.onProgress(useCaseStatus);
    }

    @Override
    public final void onError(FtpConnectionRepository.ErrorCode code) {
        ImageUploadListener useCaseListener = this.callback;
        this.repository.getClass();
        // Starts from the generic ERROR, which any repository code without a case is passed on as.
        // Each listed code maps to the use-case constant with the same name, and a null code
        // throws NullPointerException at the switch.
        FtpUploadImageUseCase.ErrorCode useCaseError = FtpUploadImageUseCase.ErrorCode.ERROR;
        switch (code) {
          case ALREADY_EXISTS_FILE:
            useCaseError = FtpUploadImageUseCase.ErrorCode.ALREADY_EXISTS_FILE;
            break;
          case COULD_NOT_UPLOAD:
            useCaseError = FtpUploadImageUseCase.ErrorCode.COULD_NOT_UPLOAD;
            break;
          case NOT_CONNECTED:
            useCaseError = FtpUploadImageUseCase.ErrorCode.NOT_CONNECTED;
            break;
          case NOT_FOUND_INPUT_FILE:
            useCaseError = FtpUploadImageUseCase.ErrorCode.NOT_FOUND_INPUT_FILE;
            break;
          case SERVER_DIRECTORY_ERROR:
            useCaseError = FtpUploadImageUseCase.ErrorCode.SERVER_DIRECTORY_ERROR;
            break;
          case SERVER_FILE_CHECK_FAILED:
            useCaseError = FtpUploadImageUseCase.ErrorCode.SERVER_FILE_CHECK_FAILED;
            break;
        }
        // The listener is called exactly once per onError, after translation.
        useCaseListener.onError(useCaseError);
    }
}
