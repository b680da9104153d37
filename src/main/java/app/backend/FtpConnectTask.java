/*
 * Runs an FTP connect as a camera task. It takes the connection config from the session's image
 * transfer state and reports INVALID_FTP_SETTING when none is set. Otherwise it passes the config,
 * an adapter around the session and listener, and the transfer state's ready value to the
 * session's client manager.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase;

import app.ftp.callback.FtpConnectListener;
import app.device2.ConnectionConfig;

public final class FtpConnectTask extends CameraTask {
    public static final TagLogger logger = new TagLogger(FtpConnectTask.class);

    public final ConnectionState session;
    public final FtpConnectListener callback;

    public FtpConnectTask(ConnectionState session, FtpConnectListener callback){
        super();
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final Object call() {
        try{
            final ConnectionState state = session;
            final FtpConnectListener output = callback;
            final ImageTransferState transferState = state.transferState;
            final ConnectionConfig config = transferState.connection;

            // When the config is missing, the error goes out through the listener and call still
            // returns true, because only an exception takes the false path.
            if (config == null){
                output.onError(FtpConnectUseCase.ErrorCode.INVALID_FTP_SETTING);
            }else {
                final FtpConnectionListenerAdapter listener = new FtpConnectionListenerAdapter(state, output);

                state.clientManager.connect(config, listener, transferState.ready);
            }
        }catch (final Exception e){
            // The session's pending flag picks the reported code: CANCEL while pending, ERROR
            // otherwise. In both cases call returns false.
            if (session.pending) {
                callback.onError(FtpConnectUseCase.ErrorCode.CANCEL);
            }else{
                callback.onError(FtpConnectUseCase.ErrorCode.ERROR);
            }

            return false;
        }

        return true;
    }
}
