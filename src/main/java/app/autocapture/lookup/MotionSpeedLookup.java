/*
 * Turns a byte code into its AutoCaptureMotionSpeed by scanning values() in declaration order and
 * taking the first constant whose getMotionSpeed() equals the code.
 */
package app.autocapture.lookup;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;

public final class MotionSpeedLookup {
    public static AutoCaptureMotionSpeed fromCode(byte code) {
        AutoCaptureMotionSpeed[] values = AutoCaptureMotionSpeed.values();
        int length = values.length;
        AutoCaptureMotionSpeed found = null;
        for (int i = 0; i < length; i++) {
            AutoCaptureMotionSpeed value = values[i];
            byte motionSpeed = value.getMotionSpeed();
            if (motionSpeed == code) {
                found = value;
                break;
            }
        }
        // A code that no constant carries maps to UNKNOWN, so this method never returns null.
        return found == null ? AutoCaptureMotionSpeed.UNKNOWN : found;
    }
}
