/*
 * Connection built on two PtpSocketChannel sockets: sendPacket writes to the data socket and
 * sendEvent to the event socket. Buffers received on either socket go into one shared
 * PacketAssembler, and each complete PtpEvent is passed to the connection's listeners. The session
 * is marked open only when connectEvent succeeds while a data socket already exists, so
 * connectData must run first. Losing the data socket closes the session and notifies a disconnect;
 * losing the event socket only clears that field. A nonzero bufferSize is given to new channels
 * and pushed to existing ones.
 */
package camera.ptpclient;

import java.io.IOException;

import javax.net.SocketFactory;

public class PtpSocketSession extends Connection {
    private static final String TAG = "j3";
    private PtpSocketChannel dataSocket = null;
    private PtpSocketChannel eventSocket = null;
    /**
     * One assembler for both sockets, so buffers from either one are combined in the same state.
     */
    private final PacketAssembler packetAssembler = new PacketAssembler();
    /**
     * 0 means no size is set, and createSocket then uses the constructor without a size.
     */
    private int bufferSize = 0;
    private final PtpSocketChannel.Listener dataSocketListener = new PtpSocketChannel.Listener() {
        @Override
        public void onDisconnect() {
            PtpLog.debug(PtpSocketSession.TAG, "disconnect data socket");
            // Clearing the field lets connectData open a new data socket later; it returns false
            // while one exists.
            dataSocket = null;
            setOpen(false);
            getListeners().notifyDisconnect();
        }

        @Override
        public void onTimeout() {
            PtpLog.debug(PtpSocketSession.TAG, "data socket timeout");
            getListeners().notifyTimeout();
        }

        @Override
        public void onData(PtpDataBuffer ptpDataBuffer) {
            PtpSocketSession.this.handleDataPacket(ptpDataBuffer);
        }
    };
    private final PtpSocketChannel.Listener eventSocketListener = new PtpSocketChannel.Listener() {
        @Override
        public void onData(PtpDataBuffer ptpDataBuffer) {
            PtpSocketSession.this.handleDataPacket(ptpDataBuffer);
        }

        @Override
        public void onDisconnect() {
            PtpLog.debug(PtpSocketSession.TAG, "disconnect event socket");
            // Only the field is cleared. The session stays open and listeners are not told.
            eventSocket = null;
        }

        @Override
        public void onTimeout() {
            PtpLog.debug(PtpSocketSession.TAG, "event socket timeout");
        }
    };

    @Override
    public boolean sendEvent(byte[] data) {
        // Read into a local so a concurrent disconnect cannot null the field between the check and
        // the send. With no event socket the result is false.
        PtpSocketChannel ptpSocketChannel = this.eventSocket;
        return ptpSocketChannel != null && ptpSocketChannel.send(data);
    }

    public synchronized void updateBufferSize(int bufferSize) {
        // An unchanged size is ignored, so existing channels are not resized again.
        if (this.bufferSize == bufferSize) {
            return;
        }
        this.bufferSize = bufferSize;
        PtpSocketChannel ptpSocketChannel = this.dataSocket;
        // The size is applied only when both sockets exist. If just one is connected, the value is
        // only stored and that socket keeps its current size.
        if (ptpSocketChannel != null && this.eventSocket != null) {
            ptpSocketChannel.setBufferSize(bufferSize);
            this.eventSocket.setBufferSize(bufferSize);
        }
    }

    @Override
    public boolean sendPacket(byte[] data) {
        PtpSocketChannel ptpSocketChannel = this.dataSocket;
        return ptpSocketChannel != null && ptpSocketChannel.send(data);
    }

    /**
     * Stores the size without touching open sockets. Only channels created afterwards use it.
     */
    public synchronized void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public RequestSerializer getCommandBuilder() {
        return new PtpDataSerializer();
    }

    /**
     * Called from both socket listeners. A null result from the assembler dispatches nothing.
     */
    private void handleDataPacket(PtpDataBuffer ptpDataBuffer) {
        PtpEvent event = this.packetAssembler.assemble(ptpDataBuffer);
        if (event != null) {
            ListenerRegistry.addResponseListener(TAG, "response data object", event);
            getListeners().notifyReceive(event);
        }
    }

    @Override
    public void disconnect() {
        PtpSocketChannel ptpSocketChannel = this.dataSocket;
        if (ptpSocketChannel != null) {
            ptpSocketChannel.close();
        }
        this.dataSocket = null;
        PtpSocketChannel ptpSocketChannel2 = this.eventSocket;
        if (ptpSocketChannel2 != null) {
            ptpSocketChannel2.close();
        }
        this.eventSocket = null;
    }

    /**
     * Requests a stop on the data socket only, and does nothing when it is not connected.
     */
    public void pauseData() {
        PtpSocketChannel ptpSocketChannel = this.dataSocket;
        if (ptpSocketChannel != null) {
            ptpSocketChannel.requestStop();
        }
    }

    /**
     * Requests a stop on the data socket only, and does nothing when it is not connected.
     */
    public void pauseDataSocket() {
        PtpSocketChannel ptpSocketChannel = this.dataSocket;
        if (ptpSocketChannel != null) {
            ptpSocketChannel.requestStop();
        }
    }

    /**
     * Requests a stop on the event socket only, and does nothing when it is not connected.
     */
    public void pauseEvent() {
        PtpSocketChannel ptpSocketChannel = this.eventSocket;
        if (ptpSocketChannel != null) {
            ptpSocketChannel.requestStop();
        }
    }

    /**
     * Requests a stop on the event socket only, and does nothing when it is not connected.
     */
    public void pauseEventSocket() {
        PtpSocketChannel ptpSocketChannel = this.eventSocket;
        if (ptpSocketChannel != null) {
            ptpSocketChannel.requestStop();
        }
    }

    public boolean connectEvent(SocketFactory socketFactory, String host, int port) throws IOException {
        // Returns false if an event socket already exists. An IOException is logged and rethrown,
        // and eventSocket stays null.
        if (this.eventSocket != null) {
            return false;
        }
        PtpSocketChannel channel;
        try {
            channel = createSocket(socketFactory, host, this.bufferSize, port, "e socket");
        } catch (IOException e) {
            PtpLog.error(TAG, "event socket connect error", e);
            throw e;
        }
        // The listener is set before start so it is in place when the channel begins delivering
        // data.
        channel.setListener(this.eventSocketListener);
        channel.start();
        this.eventSocket = channel;
        // Open only once both sockets exist. If connectData has not run yet, the session stays
        // closed even though this call returns true.
        if (this.dataSocket != null) {
            setOpen(true);
        }
        PtpLog.debug(TAG, "connect event socket");
        return true;
    }

    public boolean connectData(SocketFactory socketFactory, String host, int port) throws IOException {
        // Returns false if a data socket already exists. An IOException is logged and rethrown,
        // and dataSocket stays null.
        if (this.dataSocket != null) {
            return false;
        }
        PtpSocketChannel channel;
        try {
            channel = createSocket(socketFactory, host, this.bufferSize, port, "d socket");
        } catch (IOException e) {
            PtpLog.error(TAG, "data socket connect error", e);
            throw e;
        }
        channel.setListener(this.dataSocketListener);
        channel.start();
        // Does not mark the session open; that happens only in connectEvent.
        this.dataSocket = channel;
        PtpLog.debug(TAG, "connect data socket");
        return true;
    }

    /**
     * A bufferSize of 0 selects the constructor without a size. For example, after
     * setBufferSize(65536) the sized constructor gets 65536.
     */
    public PtpSocketChannel createSocket(SocketFactory socketFactory, String host, int bufferSize, int port, String name) throws IOException {
        return bufferSize != 0 ? new PtpSocketChannel(socketFactory, host, bufferSize, port, name) : new PtpSocketChannel(socketFactory, host, port, name);
    }
}
