/*
 * Disconnects the uploader's FTP controller and reports to a SimpleCallback. With no controller it
 * signals success at once. Otherwise it signals start, asks the controller to disconnect, clears
 * the controller reference whatever the result, and then signals success or error. The private
 * helpers switch over repository progress and error codes, yet the listener only ever receives
 * argument-free onStart or onError calls.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpDisconnectUseCase;
import com.belvelia.snapbridge.cmru.ftpclient.FtpController;

import app.ftp.callback.SimpleCallback;

/**
 * FTP disconnection initiator.
 */
public final class FtpDisconnectHandler {

    public final FtpUploader connection;

    public FtpDisconnectHandler(FtpUploader connection) {
        this.connection = connection;
    }

    public final void disconnect(SimpleCallback listener) {
        // A null controller counts as already disconnected, so repeated calls each report success.
        if (connection.controller == null) {
            listener.onSuccess();
            return;
        }
        FtpConnectionRepository.Progress progress = FtpConnectionRepository.Progress.SERVER_DISCONNECT_START;
        passProgress(listener, progress);
        FtpController.ResultCode result = connection.controller.disconnect();
        // The reference is cleared before the result is checked, so after a failed disconnect the
        // next call takes the null branch and reports success.
        connection.controller = null;
        if (result == FtpController.ResultCode.SUCCESS) {
            listener.onSuccess();
        } else {
            // Non-success result codes go through the uploader's shared mapping before reaching
            // passError.
            FtpConnectionRepository.ErrorCode errorCode = FtpUploader.toErrorCode(result);
            passError(listener, errorCode);
        }
    }

    private void passProgress(SimpleCallback listener, FtpConnectionRepository.Progress progress) {
        FtpDisconnectUseCase.Progress useCaseProgress;
        switch (progress) {
            case SERVER_DISCONNECT_START:
                useCaseProgress = FtpDisconnectUseCase.Progress.SERVER_DISCONNECT_START;
                break;
            case SERVER_DISCONNECT_END:
                useCaseProgress = FtpDisconnectUseCase.Progress.SERVER_DISCONNECT_START;
                break;
            case SERVER_LOGOUT_END:
                useCaseProgress = FtpDisconnectUseCase.Progress.SERVER_DISCONNECT_START;
                break;
            default:
                break;
        }
        // onStart takes no arguments, so the listener gets the same notification whatever progress
        // value arrives.
        listener.onStart();
    }

    private void passError(SimpleCallback listener, FtpConnectionRepository.ErrorCode errorCode) {
        FtpDisconnectUseCase.ErrorCode useCaseErrorCode;
        switch (errorCode) {
            case COULD_NOT_CONNECTED:
                useCaseErrorCode = FtpDisconnectUseCase.ErrorCode.COULD_NOT_DISCONNECTED;
                break;
            default:
                useCaseErrorCode = FtpDisconnectUseCase.ErrorCode.COULD_NOT_DISCONNECTED;
                break;
        }
        // onError takes no arguments, so every error code reaches the listener as the same call.
        listener.onError();
    }

}
