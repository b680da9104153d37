/*
 * Listener for an FTP connection attempt that receives progress updates, a success signal, or an
 * error code, using the connect use case's nested types.
 */
package app.ftp.callback;

import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase.ErrorCode;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase.Progress;

public interface FtpConnectListener {
    public void onError(ErrorCode errorCode);

    public void onProgress(Progress progress);

    public void onSuccess();
}
