package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;

/**
 * Encoder whose a always throws; one descriptor with tag 1 is built.
 */
public final class o3_2 implements Encoder {
    public static final o3_2 a;
    static {
        // Assigned first in the static block, ahead of the descriptor call.
        a = new o3_2();
        // The field descriptor is built but not kept.
        Class<B_2> type1 = B_2.class;
        zzcl level1 = zzcl.DEFAULT;
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(type1, new z_2(1, level1)));
    }

    @Override
    public final void a(Object value, Object context) {
        // Non-null values are rejected; null only gets the context cast before failing.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
