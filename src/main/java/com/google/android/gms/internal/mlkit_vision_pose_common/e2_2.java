/*
 * Singleton Encoder whose static initializer builds fourteen B_2 property maps, for tags 1 through
 * 14 each paired with zzcl.DEFAULT, and hands each to a_2.p. Its encode method never writes a
 * field. It throws for every input, so it must not be registered for values that are really
 * encoded.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;

public final class e2_2 implements Encoder {
    /**
     * Shared instance; the class holds no other state, so one object serves all callers.
     */
    public static final e2_2 a = new e2_2();

    // Builds the property maps for field tags 1-14; the results are not kept.
    static {
        // Each line differs only in the tag given to z_2; a further tag would need one more line
        // of the same form.
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(3, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(4, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(5, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(6, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(7, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(8, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(9, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(10, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(11, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(12, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(13, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(14, zzcl.DEFAULT)));
    }

    // Always fails: a null value throws NullPointerException, anything else ClassCastException.
    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // The cast above runs first, so a context that is not an EncoderContext gives
            // ClassCastException before this line; a null context passes the cast and reaches the
            // NullPointerException.
            throw null;
        }
        // Reached for any non-null value whatever its type; the context is never examined on this
        // path.
        throw new ClassCastException();
    }
}
