/*
 * Turns a byte code into its AutoCaptureMotionSubjectSize by scanning values() in declaration
 * order and stopping at the first matching getMotionSubjectSize().
 */
package app.autocapture.lookup;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSubjectSize;

public final class MotionSubjectSizeLookup {
    public static AutoCaptureMotionSubjectSize fromCode(byte code) {
        AutoCaptureMotionSubjectSize[] values = AutoCaptureMotionSubjectSize.values();
        int length = values.length;
        AutoCaptureMotionSubjectSize found = null;
        for (int i = 0; i < length; i++) {
            AutoCaptureMotionSubjectSize value = values[i];
            byte size = value.getMotionSubjectSize();
            // Both sides are signed bytes, so a code of (byte) 0xF0 matches only a size of -16.
            if (size == code) {
                found = value;
                break;
            }
        }
        return found == null ? AutoCaptureMotionSubjectSize.UNKNOWN : found;
    }
}
