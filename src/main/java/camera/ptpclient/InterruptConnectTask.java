/*
 * Holds a USB connection and two endpoints supplied through setters, and on call hands them to the
 * owner's connectBulk, returning its result. The three setters must run before call, or null
 * values reach connectBulk. The receive, disconnect and timeout callbacks do nothing.
 */
package camera.ptpclient;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

public class InterruptConnectTask implements ResponseListener {

    private final UsbPtpDevice owner;
    private UsbDeviceConnection connection;
    private UsbEndpoint interruptEndpoint;
    private UsbEndpoint pollEndpoint;

    public void setConnection(UsbDeviceConnection connection) {
        this.connection = connection;
    }

    public void setInterruptEndpoint(UsbEndpoint interruptEndpoint) {
        this.interruptEndpoint = interruptEndpoint;
    }

    @Override
    public Boolean call() {
        // By connectBulk's parameter order, interruptEndpoint becomes the bulk transport's in
        // endpoint and pollEndpoint its out endpoint.
        return owner.connectBulk(connection, interruptEndpoint, pollEndpoint);
    }

    @Override
    public void onReceive(PtpEvent event) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onTimeout() {
    }

    public InterruptConnectTask(UsbPtpDevice owner) {
        this.owner = owner;
    }

    public void setPollEndpoint(UsbEndpoint pollEndpoint) {
        this.pollEndpoint = pollEndpoint;
    }

}
