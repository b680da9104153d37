/*
 * Exception subtype of zzxm that passes its message, and optionally a cause, straight to zzxm.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public class e8_2 extends zzxm {
    public e8_2(String message) {
        super(message);
    }

    public e8_2(String message, Throwable cause) {
        super(message, cause);
    }
}
