/*
 * Wraps a UsbPtpDevice so that call() opens its interrupt channel with the connection and endpoint
 * set beforehand, and returns the device's result. The three listener callbacks do nothing.
 */
package camera.ptpclient;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

public class PollingTask implements ResponseListener {
    private final UsbPtpDevice transfer;
    private UsbDeviceConnection connection;
    private UsbEndpoint endpoint;

    public void setConnection(UsbDeviceConnection connection) {
        this.connection = connection;
    }

    public void setEndpoint(UsbEndpoint endPoint) {
        this.endpoint = endPoint;
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onReceive(PtpEvent event) {
    }

    @Override
    public void onTimeout() {

    }

    /**
     * setConnection and setEndpoint must run before this, or both arguments are passed as null.
     */
    @Override
    public Boolean call() {
        return transfer.connectInterrupt(connection, endpoint);
    }

    public PollingTask(final UsbPtpDevice transfer) {
        this.transfer = transfer;
    }
}
