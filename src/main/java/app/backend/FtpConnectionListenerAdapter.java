/*
 * Adapts FTP connection repository callbacks to an FtpConnectListener by translating each
 * repository Progress or ErrorCode into the FtpConnectUseCase constant of the same name and
 * forwarding it. Values without a listed counterpart become INVALID_VALUE or ERROR rather than
 * failing. A CANCEL error also sets the pending flag on the shared ConnectionState before the
 * listener is called.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase;
import app.ftp.callback.FtpConnectListener;
import ftp.FtpConnectionListener;

public final class FtpConnectionListenerAdapter implements FtpConnectionListener {

   /**
    * This ConnectionState is shared with the code that built the adapter. The adapter writes to it
    * only to set pending on a cancel.
    */
   public final ConnectionState session;
   public final FtpConnectListener listener;

    @Override
    public final void onProgress(FtpConnectionRepository.Progress repositoryProgress) {
      FtpConnectListener callback = this.listener;
      FtpConnectUseCase.Progress useCaseProgress;
      // A null repositoryProgress throws NullPointerException at this switch, before the listener
      // is called.
      switch (repositoryProgress) {
         case SERVER_CONNECT_START:
            useCaseProgress = FtpConnectUseCase.Progress.SERVER_CONNECT_START;
            break;
         case SERVER_CONNECT_END:
            useCaseProgress = FtpConnectUseCase.Progress.SERVER_CONNECT_END;
            break;
         case SERVER_LOGIN_END:
            useCaseProgress = FtpConnectUseCase.Progress.SERVER_LOGIN_END;
            break;
         case SERVER_LOGOUT_END:
            useCaseProgress = FtpConnectUseCase.Progress.SERVER_LOGOUT_END;
            break;
         case SERVER_DISCONNECT_START:
            useCaseProgress = FtpConnectUseCase.Progress.SERVER_DISCONNECT_START;
            break;
         case SERVER_DISCONNECT_END:
            useCaseProgress = FtpConnectUseCase.Progress.SERVER_DISCONNECT_END;
            break;
         case SERVER_CONNECT_RETRY:
            useCaseProgress = FtpConnectUseCase.Progress.SERVER_CONNECT_RETRY;
            break;
         default:
            // Any repository progress value not listed above, for example one added to the
            // repository enum later, reaches the listener as INVALID_VALUE.
            useCaseProgress = FtpConnectUseCase.Progress.INVALID_VALUE;
      }

      callback.onProgress(useCaseProgress);
   }

    @Override
    public final void onError(FtpConnectionRepository.ErrorCode repositoryError) {
      // The flag is set before the listener is notified, so code that onError triggers already
      // sees pending as true.
      if (repositoryError == FtpConnectionRepository.ErrorCode.CANCEL) {
         this.session.pending = true;
      }

      FtpConnectListener callback = this.listener;
      FtpConnectUseCase.ErrorCode useCaseError;
      // A null repositoryError passes the CANCEL check and then throws NullPointerException at
      // this switch, so the listener is never called.
      switch (repositoryError) {
         case COULD_NOT_CONNECTED:
            useCaseError = FtpConnectUseCase.ErrorCode.COULD_NOT_CONNECTED;
            break;
         case COULD_NOT_LOGIN:
            useCaseError = FtpConnectUseCase.ErrorCode.COULD_NOT_LOGIN;
            break;
         case CONNECTED_ANOTHER_SERVER:
            useCaseError = FtpConnectUseCase.ErrorCode.CONNECTED_ANOTHER_SERVER;
            break;
         case CANCEL:
            useCaseError = FtpConnectUseCase.ErrorCode.CANCEL;
            break;
         default:
            // Any unlisted repository error is forwarded as the generic ERROR.
            useCaseError = FtpConnectUseCase.ErrorCode.ERROR;
      }

      callback.onError(useCaseError);
   }

    public FtpConnectionListenerAdapter(ConnectionState session, FtpConnectListener listener) {
      this.session = session;
      this.listener = listener;
   }
}
