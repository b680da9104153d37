package com.belvelia.sage.backend.connection

/**
 * A camera connection; its Listener is what PtpImageConnectionUseCase.setConnectionListener takes.
 */
interface CameraConnection {
    interface Listener
}
