/*
 * Adapts FTP connection callbacks for the upload use case. Each repository progress value or error
 * code is translated to the use-case constant of the same name and forwarded to the stored
 * FtpUploadCallback2. Values with no listed counterpart are mapped to a catch-all constant rather
 * than dropped, so the callback receives one call per event.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase;

public final class FtpUploadListenerAdapter implements ftp.FtpConnectionListener {
    public final FtpUploadCallback2 callback;
    public final HolderWrapperTwo owner;

    public FtpUploadListenerAdapter(HolderWrapperTwo owner, FtpUploadCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onProgress(FtpConnectionRepository.Progress ftpConnectionRepository$Progress) {
        FtpUploadCallback2 callback = this.callback;
        FtpUploadImageUseCase.Progress ftpUploadImageUseCase$Progress;
        // Switching on a null progress throws NullPointerException before the callback is reached.
        switch (ftpConnectionRepository$Progress) {
            case UPLOAD_START:
                ftpUploadImageUseCase$Progress = FtpUploadImageUseCase.Progress.UPLOAD_START;
                break;
            case UPLOAD_END:
                ftpUploadImageUseCase$Progress = FtpUploadImageUseCase.Progress.UPLOAD_END;
                break;
            case UPLOAD_RETRY:
                ftpUploadImageUseCase$Progress = FtpUploadImageUseCase.Progress.UPLOAD_RETRY;
                break;
            case UPLOAD_RETRY_OK:
                ftpUploadImageUseCase$Progress = FtpUploadImageUseCase.Progress.UPLOAD_RETRY_OK;
                break;
            case DIRECTORY_CHECK_RETRY:
                ftpUploadImageUseCase$Progress = FtpUploadImageUseCase.Progress.DIRECTORY_CHECK_RETRY;
                break;
            case DIRECTORY_CHECK_RETRY_OK:
                ftpUploadImageUseCase$Progress = FtpUploadImageUseCase.Progress.DIRECTORY_CHECK_RETRY_OK;
                break;
            // Any repository progress not listed above becomes INVALID_VALUE, so the callback
            // still gets an event.
            default:
                ftpUploadImageUseCase$Progress = FtpUploadImageUseCase.Progress.INVALID_VALUE;
                break;
        }
        // Forwarding happens on the caller's thread, right after translation.
        callback.onProgress(ftpUploadImageUseCase$Progress);
    }

    @Override
    public final void onError(FtpConnectionRepository.ErrorCode ftpConnectionRepository$ErrorCode) {
        FtpUploadCallback2 callback = this.callback;
        FtpUploadImageUseCase.ErrorCode ftpUploadImageUseCase$ErrorCode;
        // Six error codes map to same-named use-case codes; every other repository code collapses
        // into ErrorCode.ERROR, and a null code throws NullPointerException here.
        switch (ftpConnectionRepository$ErrorCode) {
            case COULD_NOT_UPLOAD:
                ftpUploadImageUseCase$ErrorCode = FtpUploadImageUseCase.ErrorCode.COULD_NOT_UPLOAD;
                break;
            case NOT_CONNECTED:
                ftpUploadImageUseCase$ErrorCode = FtpUploadImageUseCase.ErrorCode.NOT_CONNECTED;
                break;
            case NOT_FOUND_INPUT_FILE:
                ftpUploadImageUseCase$ErrorCode = FtpUploadImageUseCase.ErrorCode.NOT_FOUND_INPUT_FILE;
                break;
            case ALREADY_EXISTS_FILE:
                ftpUploadImageUseCase$ErrorCode = FtpUploadImageUseCase.ErrorCode.ALREADY_EXISTS_FILE;
                break;
            case SERVER_FILE_CHECK_FAILED:
                ftpUploadImageUseCase$ErrorCode = FtpUploadImageUseCase.ErrorCode.SERVER_FILE_CHECK_FAILED;
                break;
            case SERVER_DIRECTORY_ERROR:
                ftpUploadImageUseCase$ErrorCode = FtpUploadImageUseCase.ErrorCode.SERVER_DIRECTORY_ERROR;
                break;
            default:
                ftpUploadImageUseCase$ErrorCode = FtpUploadImageUseCase.ErrorCode.ERROR;
                break;
        }
        callback.onError(ftpUploadImageUseCase$ErrorCode);
    }
}
