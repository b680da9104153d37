/*
 * Listener for an FTP image upload that receives progress and error codes; unlike the connect
 * listener it has no success method.
 */
package app.ftp.callback;

import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.ErrorCode;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpUploadImageUseCase.Progress;

public interface FtpUploadImageListener {
    void onError(ErrorCode errorCode);

    void onProgress(Progress progress);
}
