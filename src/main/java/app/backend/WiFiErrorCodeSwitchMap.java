/*
 * Maps the two CameraControllerRepository.WiFiErrorCode constants COULD_NOT_CONNECTED and
 * COULD_NOT_OPENED_SESSION, by ordinal, to switch case numbers 1 and 2. Any other constant keeps
 * slot value 0, which matches no case. A constant missing at runtime raises NoSuchFieldError,
 * which is caught so the other entry is still set.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;

/**
 * Ordinal lookup table for switches over the WiFi error codes.
 */
public abstract class WiFiErrorCodeSwitchMap {

    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$WiFiErrorCode = new int[CameraControllerRepository.WiFiErrorCode.values().length];

    static {
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$WiFiErrorCode[CameraControllerRepository.WiFiErrorCode.COULD_NOT_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$WiFiErrorCode[CameraControllerRepository.WiFiErrorCode.COULD_NOT_OPENED_SESSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

}
