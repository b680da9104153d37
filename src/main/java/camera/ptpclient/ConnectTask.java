/*
 * Opens a socket session connection as a callable task. The socket factory, host and port are set
 * first, and then call passes them to PtpSocketSession.connectEvent and returns its result. An
 * IOException is kept for getException and turned into FALSE, while any other exception propagates
 * from call. The listener callbacks do nothing.
 */
package camera.ptpclient;

import java.io.IOException;

import javax.net.SocketFactory;

public class ConnectTask implements ResponseListener {
    /**
     * The defaults are the platform's default factory, an empty host and port 0, and they are used
     * as they are if the setters are not called before call.
     */
    private SocketFactory socketFactory = SocketFactory.getDefault();
    private String host = "";
    private int port = 0;
    private IOException exception = null;
    private final PtpSocketSession connection;

    public void setSocketFactory(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            return connection.connectEvent(this.socketFactory, this.host, this.port);
        } catch (IOException e) {
            this.exception = e;
            return Boolean.FALSE;
        }
    }

    public ConnectTask(PtpSocketSession connection) {
        this.connection = connection;
    }

    /**
     * Returns null unless a call failed with an IOException. A later successful call does not
     * clear it.
     */
    public IOException getException() {
        return this.exception;
    }

    @Override
    public void onReceive(PtpEvent response) {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onDisconnect() {
    }
}
