package app.backend;

import com.belvelia.sage.backend.domain.usecases.ftp.FtpDisconnectUseCase;

import app.ftp.callback.SimpleCallback;

/**
 * Disconnects the FTP handler at priority 0 and returns TRUE once disconnect completes.
 */
public final class FtpDisconnectTask extends CameraTask {
    public final FtpDisconnectHandler client;
    public SimpleCallback listener;
    public static final TagLogger logger = new TagLogger(FtpDisconnectTask.class);

    public FtpDisconnectTask(FtpDisconnectHandler handler, SimpleCallback simpleCallback) {
        this.client = handler;
    }

    @Override
    public int getPriority() {
        return 0;
    }

   @Override
   public Object call() {
      logger.getClass();
      try {
         // The handler is given a null callback; any result reaches the caller only through the
         // return value or an exception.
         client.disconnect(null);
      } catch (Exception unused) {
         logger.getClass();
         FtpDisconnectUseCase.ErrorCode errorCode = FtpDisconnectUseCase.ErrorCode.COULD_NOT_DISCONNECTED;
         throw null;
      }
      return Boolean.TRUE;
   }
}
