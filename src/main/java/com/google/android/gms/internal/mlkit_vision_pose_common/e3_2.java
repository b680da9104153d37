package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;

/**
 * Shared encoder in field a; its static block registers only tags 1 and 2.
 */
public final class e3_2 implements Encoder {
    public static final e3_2 a = new e3_2();

    // Builds the property maps for field tags 1-2; the results are not kept.
    static {
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT)));
    }

    // Always fails: a null value throws NullPointerException, anything else ClassCastException.
    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            // A context that is not an EncoderContext turns this into ClassCastException.
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
