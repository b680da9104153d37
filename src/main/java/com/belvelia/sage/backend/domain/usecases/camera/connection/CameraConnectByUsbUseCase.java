/*
 * Names the stages and failures of connecting a camera over USB. The stages run in declared order,
 * from START through a USB connection, a PTP session and setting the application mode, to END, and
 * each middle stage has a START and END pair.
 */
package com.belvelia.sage.backend.domain.usecases.camera.connection;

public interface CameraConnectByUsbUseCase {
    enum Progress {
        START,
        USB_CONNECT_START,
        USB_CONNECT_END,
        OPEN_PTP_SESSION_START,
        OPEN_PTP_SESSION_END,
        SET_APPLICATION_MODE_START,
        SET_APPLICATION_MODE_END,
        END
    }

    enum ErrorCode {
        COULD_NOT_CONNECTED_BY_USB,
        NOT_FOUND_USB_INTERFACE,
        COULD_NOT_OPENED_SESSION,
        COULD_NOT_SET_APPLICATIONMODE,
        CANCEL,
        SYSTEM_ERROR,
    }

    /**
     * Reports only failures, and nothing in this interface delivers Progress. With a single method
     * it can be written as a lambda.
     */
    interface ConnectByUsbListener {
        void onUsbConnectError(ErrorCode errorCode);
    }
}
