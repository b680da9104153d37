/*
 * An ordinal-indexed table that gives three ZZoomDriveRepository error types the numbers 1 to 3,
 * built once when the class loads.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository;

public abstract class ZoomDriveErrorTypeSwitchMap {
    /**
     * Other error types keep 0. A NoSuchFieldError is caught for each entry on its own, so
     * FAILED_COMMUNICATION_TO_CAMERA still gets 1 even if DEVICE_BUSY is absent.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType = new int[ZZoomDriveRepository.ErrorType.values().length];

    static {
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType[ZZoomDriveRepository.ErrorType.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType[ZZoomDriveRepository.ErrorType.NOT_STARTED_LIVE_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType[ZZoomDriveRepository.ErrorType.DEVICE_BUSY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
