/*
 * Task whose call connects only the data socket of a PtpSocketSession, using the configured socket
 * factory, host and port. Set these before call; the defaults are the default factory, an empty
 * host and port 0. call returns connectData's result, which is false when a data socket already
 * exists. An IOException is stored for getError and turned into false rather than thrown.
 */
package camera.ptpclient;

import java.io.IOException;

import javax.net.SocketFactory;

public class SocketConnectTask implements ResponseListener {
    private SocketFactory socketFactory = SocketFactory.getDefault();
    private String host = "";
    private int port = 0;
    private IOException error = null;
    private final PtpSocketSession transport;

    public void setSocketFactory(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public SocketConnectTask(PtpSocketSession ptpSocketSession) {
        this.transport = ptpSocketSession;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            // Only the data socket is opened here. The event socket, and with it the open state,
            // needs a separate connectEvent.
            return Boolean.valueOf(this.transport.connectData(this.socketFactory, this.host, this.port));
        } catch (IOException e) {
            // Holds the latest failure. A later successful call does not clear it.
            this.error = e;
            return Boolean.FALSE;
        }
    }

    public IOException getError() {
        return this.error;
    }

    /**
     * The listener callbacks are empty, so this task ignores received data, disconnects and
     * timeouts.
     */
    @Override
    public void onReceive(PtpEvent ptpEvent) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onTimeout() {
    }
}
