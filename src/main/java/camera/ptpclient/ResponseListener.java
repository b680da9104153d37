package camera.ptpclient;

import java.util.concurrent.Callable;

/**
 * A step the CommandExecutor runs: call() does the exchange and says whether it succeeded, while
 * the connection feeds it what arrives.
 */
public interface ResponseListener extends PtpListener, Callable<Boolean> {
}
