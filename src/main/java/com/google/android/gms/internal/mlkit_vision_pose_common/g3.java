package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;

/**
 * Shared encoder in field a; its static block registers tags 1 to 3.
 */
public final class g3 implements Encoder {
    public static final g3 a = new g3();

    // Builds the property maps for field tags 1-3; the results are not kept.
    static {
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(3, zzcl.DEFAULT)));
    }

    // Always fails: a null value throws NullPointerException, anything else ClassCastException.
    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            // A context that is not an EncoderContext makes this throw ClassCastException instead.
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
