/*
 * Turns WiFiErrorCode constants into small case numbers by ordinal: COULD_NOT_CONNECTED is 1,
 * COULD_NOT_OPENED_SESSION is 2, and every other constant is 0. Each assignment has its own try,
 * so a constant that is missing leaves its slot at 0 instead of failing class initialization.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;

public abstract class WiFiErrorCodeSwitchMap2 {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$WiFiErrorCode = new int[CameraControllerRepository.WiFiErrorCode.values().length];

    static {
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$WiFiErrorCode[CameraControllerRepository.WiFiErrorCode.COULD_NOT_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$WiFiErrorCode[CameraControllerRepository.WiFiErrorCode.COULD_NOT_OPENED_SESSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
