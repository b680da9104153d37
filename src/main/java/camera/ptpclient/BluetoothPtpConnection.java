/*
 * Adapts a Bluetooth PTP transport to the Connection base class. connect creates a
 * BluetoothPtpTransport for a device, attaches the listener, starts it and marks the connection
 * open. Each incoming packet goes through the listener to a CameraSessionContext, and any PtpEvent
 * it yields is passed to the registered listeners. A transport disconnect clears the stored
 * transport, marks the connection closed and notifies listeners, while a timeout only notifies
 * them. sendPacket and sendEvent write to the same transport and return false when none is held.
 */
package camera.ptpclient;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class BluetoothPtpConnection extends Connection {
    private static final String TAG = "p";
    /**
     * Given to every RequestSerializer2 that getCommandBuilder creates.
     */
    private int mode = 0;
    private BluetoothPtpTransport connection = null;
    /**
     * The same parser instance handles every packet this connection receives.
     */
    private final CameraSessionContext responseParser = new CameraSessionContext();

    private final BluetoothPtpTransport.PacketListener connectionListener = new BluetoothPtpTransport.PacketListener() {
        @Override
        public void onPacket(ActivityUiTask packet) {
            BluetoothPtpConnection.handleResponse(BluetoothPtpConnection.this, packet);
        }

        @Override
        public void onDisconnect() {
            PtpLog.debug(BluetoothPtpConnection.getTag(), "disconnect bt socket");
            // The transport is cleared before listeners hear of the disconnect, so a send made
            // from a disconnect listener returns false.
            BluetoothPtpConnection.clearConnection(BluetoothPtpConnection.this);
            BluetoothPtpConnection.setConnectedState(BluetoothPtpConnection.this, false);
            BluetoothPtpConnection.onDisconnected(BluetoothPtpConnection.this);
        }

        @Override
        public void onTimeout() {
            PtpLog.debug(BluetoothPtpConnection.getTag(), "bt socket timeout");
            BluetoothPtpConnection.onTimeout2(BluetoothPtpConnection.this);
        }
    };

    public BluetoothPtpConnection(int mode) {
        this.mode = mode;
    }

    public static void setConnectedState(BluetoothPtpConnection self, boolean open) {
        self.setOpen(open);
    }

    public static void clearConnection(BluetoothPtpConnection self) {
        self.connection = null;
    }

    public static void handleResponse(BluetoothPtpConnection self, ActivityUiTask packet) {
        self.onDataReceived(packet);
    }

    public static void onDisconnected(BluetoothPtpConnection self) {
        self.stopBackground();
    }

    public static void onTimeout2(BluetoothPtpConnection self) {
        self.startBackground();
    }

    private void stopBackground() {
        getListeners().notifyDisconnect();
    }

    private void startBackground() {
        getListeners().notifyTimeout();
    }

    /**
     * Any exception from the transport constructor propagates, and connect turns it into a false
     * result.
     */
    public BluetoothPtpTransport openConnection(BluetoothDevice device) throws NoSuchMethodException, IOException, IllegalAccessException, InvocationTargetException {
        return new BluetoothPtpTransport(device);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * On failure it returns false and leaves the open flag and stored transport unchanged. The
     * listener is attached before start so events from the started transport reach it.
     */
    public boolean connect(BluetoothDevice device) {
        BluetoothPtpTransport connection;
        try {
            connection = openConnection(device);
        } catch (Exception ex) {
            PtpLog.error(TAG, "bluetooth connect failed", ex);
            return false;
        }
        connection.setListener(this.connectionListener);
        connection.start();
        this.connection = connection;
        setOpen(true);
        PtpLog.debug(TAG, "connect bt socket");
        return true;
    }

    @Override
    public RequestSerializer getCommandBuilder() {
        return new RequestSerializer2(this.mode);
    }

    @Override
    public boolean sendEvent(byte[] bytes) {
        BluetoothPtpTransport connection = this.connection;
        // The field is read once into a local, so a concurrent clear cannot turn it null between
        // the check and the send.
        return connection != null && connection.send(bytes);
    }

    @Override
    public void disconnect() {
        BluetoothPtpTransport connection = this.connection;
        if (connection != null) {
            connection.closeStreams();
        }
        // The open flag is not reset here; within this class it becomes false only through the
        // listener's onDisconnect.
        this.connection = null;
    }

    @Override
    public boolean sendPacket(byte[] bytes) {
        BluetoothPtpTransport connection = this.connection;
        return connection != null && connection.send(bytes);
    }

    private void onDataReceived(ActivityUiTask packet) {
        // analyze may return null, and the packet is then dropped without notifying anyone.
        PtpEvent response = this.responseParser.analyze(packet);
        if (response != null) {
            ListenerRegistry.addResponseListener(TAG, "response data object", response);
            getListeners().notifyReceive(response);
        }
    }
}
