/*
 * Holds a lookup table from UsbErrorCode ordinals to small case numbers. COULD_NOT_CONNECTED maps
 * to 1, COULD_NOT_OPENED_SESSION to 2 and COULD_NOT_SET_APPLICATIONMODE to 3, and every other code
 * stays 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;

public abstract class UsbErrorMapping {
    // Maps each UsbErrorCode ordinal to its switch case index.
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$UsbErrorCode = new int[CameraControllerRepository.UsbErrorCode.values().length];

    static {
        // Each assignment has its own catch, so a constant missing from the loaded enum leaves its
        // slot at 0 without stopping the other assignments.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$UsbErrorCode[CameraControllerRepository.UsbErrorCode.COULD_NOT_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$UsbErrorCode[CameraControllerRepository.UsbErrorCode.COULD_NOT_OPENED_SESSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$connection$CameraControllerRepository$UsbErrorCode[CameraControllerRepository.UsbErrorCode.COULD_NOT_SET_APPLICATIONMODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
