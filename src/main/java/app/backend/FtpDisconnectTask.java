/*
 * Callable task that disconnects through FtpDisconnectHandler and passes it the task's
 * SimpleCallback. It returns TRUE when disconnect completes and throws otherwise.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.ftp.FtpDisconnectUseCase;

import app.ftp.callback.SimpleCallback;

public final class FtpDisconnectTask extends CameraTask {
    public final FtpDisconnectHandler client;
    public SimpleCallback listener;
    public static final TagLogger logger = new TagLogger(FtpDisconnectTask.class);

    public FtpDisconnectTask(FtpDisconnectHandler handler, SimpleCallback simpleCallback) {
        this.client = handler;
        this.listener = simpleCallback;
    }

    @Override
    public int getPriority() {
        // This task has priority 0; SetStillCaptureModeQuickAction returns 30.
        return 0;
    }

   @Override
   public Object call() {
      logger.getClass();
      try {
         // The handler reports its start, success or error to the task's callback.
         client.disconnect(listener);
      } catch (Exception unused) {
         logger.getClass();
         FtpDisconnectUseCase.ErrorCode errorCode = FtpDisconnectUseCase.ErrorCode.COULD_NOT_DISCONNECTED;
         // Any failure becomes a RuntimeException whose message is the COULD_NOT_DISCONNECTED code
         // text, with the original exception kept as its cause.
         throw new RuntimeException(String.valueOf(errorCode), unused);
      }
      return Boolean.TRUE;
   }
}
