package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class A1_2 implements s3.c_2 {
    /**
     * Single shared instance; the class holds no state, so every caller can reuse it.
     */
    public static final A1_2 a = new A1_2();

    static {
        // Builds the annotation properties of each field; the results are not kept.
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(3, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(4, zzcl.DEFAULT)));
    }

    @Override
    public final void a(Object object, Object context) {
        // Fails for every input: null is rejected and anything else is not the encoded type.
        if (object == null) {
            s3.d_2 ctx = (s3.d_2) context;
            // throw null raises NullPointerException, but the context cast runs first, so a
            // context that is not s3.d_2 fails with ClassCastException instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
