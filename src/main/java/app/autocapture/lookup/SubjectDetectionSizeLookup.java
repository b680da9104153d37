/*
 * Turns a byte code into its AutoCaptureSubjectDetectionSize by walking values() in declaration
 * order and keeping the first constant whose getSubjectDetectionSize() equals the code.
 */
package app.autocapture.lookup;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;

public final class SubjectDetectionSizeLookup {
    public static AutoCaptureSubjectDetectionSize fromCode(byte code) {
        AutoCaptureSubjectDetectionSize[] values = AutoCaptureSubjectDetectionSize.values();
        int length = values.length;
        AutoCaptureSubjectDetectionSize found = null;
        for (int i = 0; i < length; i++) {
            AutoCaptureSubjectDetectionSize value = values[i];
            byte detectionSize = value.getSubjectDetectionSize();
            if (detectionSize == code) {
                found = value;
                break;
            }
        }
        // When no constant matches, the fallback is UNKNOWN rather than null, so callers need no
        // null check.
        return found == null ? AutoCaptureSubjectDetectionSize.UNKNOWN : found;
    }
}
