/*
 * Holds the CameraConnectionManager it is given, as pairingUseCase, along with a class-wide
 * logger.
 */
package app.backend;

public final class LanvoToPairingWorker {

    public static final Logger2 LOG = new Logger2(LanvoToPairingWorker.class);
    public final CameraConnectionManager pairingUseCase;

    public LanvoToPairingWorker(CameraConnectionManager pairingUseCase) {
        this.pairingUseCase = pairingUseCase;
    }
}
