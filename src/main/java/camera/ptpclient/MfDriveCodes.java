package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.MfDriveType;

/**
 * Direction parameter of the MfDrive operation (0x9204): 1 drives toward the near end, 2 toward
 * infinity.
 */
public class MfDriveCodes {
    /**
     * UNKNOWN maps to 0, which names no direction; MfDriveTask never sends it.
     */
    public static int toCode(MfDriveType mfDriveType) {
        switch (mfDriveType) {
            case INFINITE_TO_NEAR:
                return 1;
            case NEAR_TO_INFINITE:
                return 2;
            default:
                return 0;
        }
    }
}
