/*
 * Lookup table from ZZoomDriveRepository.ErrorType ordinals to small case numbers, so code can
 * switch on an error type by array index.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository;

/**
 * ズーム駆動のエラー種別の switch 用テーブル
 */
abstract public class ZoomDriveErrorSwitchMap {
    /**
     * One slot per enum constant, indexed by ordinal; slots not assigned below keep 0, so any type
     * other than the three listed maps to 0.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType = new int[ZZoomDriveRepository.ErrorType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time throws
        // a NoSuchFieldError that is ignored; that slot stays 0 while the others still get 1, 2
        // and 3.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType[ZZoomDriveRepository.ErrorType.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType[ZZoomDriveRepository.ErrorType.NOT_STARTED_LIVE_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$ZZoomDriveRepository$ErrorType[ZZoomDriveRepository.ErrorType.DEVICE_BUSY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
