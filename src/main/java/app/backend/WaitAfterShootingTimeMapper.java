/*
 * Converts the ptp-client AutoCaptureWaitAfterShootingTime enum into the app's
 * WaitAfterShootingTime, each constant to the one of the same name.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;

public final class WaitAfterShootingTimeMapper implements AutoCaptureErrorCodeMapper {

    public static final TagLogger log = new TagLogger(WaitAfterShootingTimeMapper.class);
    /**
     * Set once in the constructor; the static conversion below does not read it.
     */
    public final CameraConnectionManager source;

    public WaitAfterShootingTimeMapper(CameraConnectionManager source) {
        this.source = source;
    }

    /**
     * Thirteen durations map one to one: eight in seconds, from 0 to 30, and five in minutes, from
     * 1 to 30. For example, SEC_5 gives SEC_5 and MIN_3 gives MIN_3. Any constant not listed
     * returns UNKNOWN, and a null argument throws NullPointerException at the switch.
     */
    public static WaitAfterShootingTime toWaitAfterShootingTime(AutoCaptureWaitAfterShootingTime waitAfterShootingTime) {
        switch (waitAfterShootingTime) {
            case SEC_0:
                return WaitAfterShootingTime.SEC_0;
            case SEC_1:
                return WaitAfterShootingTime.SEC_1;
            case SEC_2:
                return WaitAfterShootingTime.SEC_2;
            case SEC_3:
                return WaitAfterShootingTime.SEC_3;
            case SEC_5:
                return WaitAfterShootingTime.SEC_5;
            case SEC_10:
                return WaitAfterShootingTime.SEC_10;
            case SEC_20:
                return WaitAfterShootingTime.SEC_20;
            case SEC_30:
                return WaitAfterShootingTime.SEC_30;
            case MIN_1:
                return WaitAfterShootingTime.MIN_1;
            case MIN_3:
                return WaitAfterShootingTime.MIN_3;
            case MIN_5:
                return WaitAfterShootingTime.MIN_5;
            case MIN_10:
                return WaitAfterShootingTime.MIN_10;
            case MIN_30:
                return WaitAfterShootingTime.MIN_30;
            default:
                return WaitAfterShootingTime.UNKNOWN;
        }
    }
}
