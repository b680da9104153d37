/*
 * Prioritized job that connects to a camera over USB through the given connector and reports back
 * through the listener. call returns TRUE when connectByUsb returns normally and FALSE after any
 * exception.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase;

import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase.ConnectByUsbListener;
import app.device2.UsbConnectionAdapter;
import app.device2.UsbDeviceEvent;

public final class ConnectByUsbTask extends PrioritizedCallable {
    public static final Logger2 logger = new Logger2(ConnectByUsbTask.class);
    public final UsbDeviceEvent usbDevice;
    public final UsbConnector useCase;
    public final ConnectByUsbListener callback;

    public ConnectByUsbTask(UsbDeviceEvent usbDevice, UsbConnector useCase, ConnectByUsbListener callback) {
        this.usbDevice = usbDevice;
        this.useCase = useCase;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        // Priority 40, the same value ConnectionStateTask returns.
        return 40;
    }

    @Override
    public final Object call() {
        logger.getClass();
        try {
            this.useCase.connectByUsb(this.usbDevice, this.callback);
            return Boolean.TRUE;
        } catch (Exception e) {
            // On failure the listener gets SYSTEM_ERROR; the listener must be a
            // UsbConnectionAdapter, because an exception from this cast is thrown out of the catch
            // block.
            logger.getClass();
            ((UsbConnectionAdapter) this.callback).onUsbConnectError(CameraConnectByUsbUseCase.ErrorCode.SYSTEM_ERROR);
            return Boolean.FALSE;
        }
    }
}
