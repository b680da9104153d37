/*
 * Turns a byte code into its AutoCaptureSelectUserPreset by walking values() in declaration order
 * and returning the first constant whose getUserPreset() equals the code.
 */
package app.autocapture.lookup;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSelectUserPreset;

public final class SelectUserPresetLookup {
    public static AutoCaptureSelectUserPreset fromCode(byte code) {
        AutoCaptureSelectUserPreset[] values = AutoCaptureSelectUserPreset.values();
        int length = values.length;
        AutoCaptureSelectUserPreset found = null;
        for (int i = 0; i < length; i++) {
            AutoCaptureSelectUserPreset value = values[i];
            byte userPreset = value.getUserPreset();
            if (userPreset == code) {
                found = value;
                break;
            }
        }
        // An unmatched code yields UNKNOWN instead of null.
        return found == null ? AutoCaptureSelectUserPreset.UNKNOWN : found;
    }
}
