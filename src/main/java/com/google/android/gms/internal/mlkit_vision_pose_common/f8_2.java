/*
 * Subclass of TypedHolder passing its int and object unchanged to TypedHolder.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.util3.TypedHolder;

public final class f8_2 extends TypedHolder {
    public f8_2(int i, Object obj) {
        super(i, obj);
    }
}
