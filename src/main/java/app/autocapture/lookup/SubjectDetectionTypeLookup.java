/*
 * Turns a byte code into its AutoCaptureSubjectDetectionType by scanning values() in declaration
 * order and returning the first constant whose getSubjectDetectionType() equals it.
 */
package app.autocapture.lookup;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;

public final class SubjectDetectionTypeLookup {
    public static AutoCaptureSubjectDetectionType fromCode(byte code) {
        AutoCaptureSubjectDetectionType[] values = AutoCaptureSubjectDetectionType.values();
        int length = values.length;
        AutoCaptureSubjectDetectionType found = null;
        for (int i = 0; i < length; i++) {
            AutoCaptureSubjectDetectionType value = values[i];
            byte detectionType = value.getSubjectDetectionType();
            if (detectionType == code) {
                found = value;
                break;
            }
        }
        // The result is never null; a code with no match maps to UNKNOWN.
        return found == null ? AutoCaptureSubjectDetectionType.UNKNOWN : found;
    }
}
