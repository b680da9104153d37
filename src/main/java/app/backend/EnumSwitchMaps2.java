/*
 * Static tables that turn enum ordinals into small case numbers for switches over
 * ReceiveImageErrorCode and VideoCodec. Each array is sized to its enum's full constant count. A
 * listed constant gets its number at its ordinal slot, and every other slot stays 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoCodec;

// Ordinal lookup tables used by enum switches.
public abstract class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode = new int[CameraImageManagementRepository.ReceiveImageErrorCode.values().length];
    /**
     * Blank final, assigned once inside the static block after the first table is filled.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$VideoCodec;

    static {
        // Each assignment has its own try. A constant absent from the enum at run time then raises
        // NoSuchFieldError, leaves its slot at 0 and does not stop the remaining entries.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.ACCESS_DENIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // VideoCodec numbers follow listing order, from H264_AVC at 1 through PRO_RAW_HQ at 5.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$VideoCodec = new int[VideoCodec.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$VideoCodec[VideoCodec.H264_AVC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$VideoCodec[VideoCodec.H265_HEVC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$VideoCodec[VideoCodec.N_RAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$VideoCodec[VideoCodec.PRO_RES_422_HQ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$VideoCodec[VideoCodec.PRO_RAW_HQ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
