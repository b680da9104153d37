/*
 * Serves as a Connection over USB. connectBulk and connectInterrupt each build a transport, attach
 * a listener and start it, and both listeners pass received containers to handlePacket, which
 * parses them and notifies the registered listeners. Outgoing packets go out through the bulk
 * transport's sendData, while sendEvent always returns false. A bulk disconnect drops the
 * transport, marks the connection closed and notifies disconnect; a bulk timeout is forwarded to
 * listeners as a timeout.
 */
package camera.ptpclient;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

public class UsbPtpDevice extends Connection {
    private static final String LOG_TAG = "J5";

    private int sessionId2 = 0;
    private UsbBulkTransport bulkTransport = null;
    private UsbBulkReader interruptTransport = null;
    private final ResponseParser packetParser = new ResponseParser();

    @Override
    public boolean sendEvent(byte[] data) {
        return false;
    }

    private void onBulkDisconnected() {
        getListeners().notifyDisconnect();
    }

    private void onInterruptDisconnected() {
        getListeners().notifyTimeout();
    }

    /**
     * On disconnect, this listener only drops the reader reference; the connection stays open and
     * listeners are not notified.
     */
    private final UsbBulkReader.ReceiveListener interruptListener = new UsbBulkReader.ReceiveListener() {
        @Override
        public void onPacket(PtpContainer data) {
            handlePacket(data);
        }

        @Override
        public void onDisconnect() {
            PtpLog.warn(LOG_TAG, "disconnect usb Interrupt");
            interruptTransport = null;
        }

        @Override
        public void onTimeout() {
            PtpLog.warn(LOG_TAG, "usb Interrupt timeout");
        }
    };

    /**
     * Runs on the bulk transport's receive thread.
     */
    private final UsbBulkTransport.BulkListener bulkListener = new UsbBulkTransport.BulkListener() {
        @Override
        public void onPacket(PtpContainer data) {
            handlePacket(data);
        }

        @Override
        public void onDisconnect() {
            PtpLog.warn(LOG_TAG, "disconnect usb Bulk");
            // Clearing the field before notifying makes sendPacket return false from this point.
            bulkTransport = null;
            setOpen(false);
            onBulkDisconnected();
        }

        @Override
        public void onTimeout() {
            PtpLog.warn(LOG_TAG, "usb Bulk timeout");
            onInterruptDisconnected();
        }
    };

    /**
     * Returns false only if building the transport throws. The listener is set before
     * startReceiving, so the first read already reports to bulkListener.
     */
    public boolean connectBulk(UsbDeviceConnection connection, UsbEndpoint inEndpoint, UsbEndpoint outEndpoint) {
        UsbBulkTransport transport;
        try {
            transport = createBulkTransport(connection, inEndpoint, outEndpoint);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "usb bulk connect error", e);
            return false;
        }
        transport.setListener(bulkListener);
        transport.startReceiving();
        this.bulkTransport = transport;
        PtpLog.warn(LOG_TAG, "connect usb bulk");
        return true;
    }

    public boolean connectInterrupt(UsbDeviceConnection connection, UsbEndpoint interruptEndpoint) {
        UsbBulkReader transport;
        try {
            transport = createInterruptTransport(connection, interruptEndpoint);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "usb interrupt connect error", e);
            return false;
        }
        transport.setListener(interruptListener);
        transport.start();
        this.interruptTransport = transport;
        PtpLog.warn(LOG_TAG, "connect usb interrupt");
        return true;
    }

    /**
     * Both factories are public and non-final, so a subclass can override them to change which
     * transport the connect methods start.
     */
    public UsbBulkReader createInterruptTransport(UsbDeviceConnection connection, UsbEndpoint interruptEndpoint) {
        return new UsbBulkReader(connection, interruptEndpoint);
    }

    public UsbBulkTransport createBulkTransport(UsbDeviceConnection conn, UsbEndpoint in, UsbEndpoint out) {
        return new UsbBulkTransport(conn, in, out);
    }

    /**
     * Stops the bulk receive loop and the interrupt reader.
     */
    @Override
    public void disconnect() {
        // Copying each field to a local keeps a listener callback that nulls the field on another
        // thread from causing a NullPointerException between check and use.
        UsbBulkTransport transport = this.bulkTransport;
        if (transport != null) {
            transport.stopReceiving();
        }
        UsbBulkReader reader = this.interruptTransport;
        if (reader != null) {
            reader.stopReceiving();
        }
        this.bulkTransport = null;
        interruptTransport = null;
    }

    @Override
    public RequestSerializer getCommandBuilder() {
        return new PtpRequestSerializer();
    }

    /**
     * Returns false when no bulk transport is present, for example before connectBulk or after a
     * disconnect.
     */
    @Override
    public boolean sendPacket(byte[] data) {
        UsbBulkTransport transport = this.bulkTransport;
        if (transport != null) {
            return transport.sendData(data);
        } else {
            return false;
        }
    }

    /**
     * Called from the receive threads of both transports. Containers that the parser turns into
     * null are dropped without notifying anyone.
     */
    private void handlePacket(PtpContainer packet) {
        PtpEvent resp = packetParser.parse(packet);
        if (resp != null) {
            ListenerRegistry.addResponseListener(LOG_TAG, "response data object", resp);
            getListeners().notifyReceive(resp);
        }
    }

}
