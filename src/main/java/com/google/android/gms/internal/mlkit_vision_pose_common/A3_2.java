package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class A3_2 implements s3.c_2 {
    /**
     * Single shared instance; it holds no state, so reuse is harmless.
     */
    public static final A3_2 a = new A3_2();

    static {
        // Builds the annotation properties of each field; the results are not kept.
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT)));
    }

    @Override
    public final void a(Object object, Object context) {
        // Fails for every input: null is rejected and anything else is not the encoded type.
        if (object == null) {
            s3.d_2 ctx = (s3.d_2) context;
            // Raises NullPointerException once the context cast to s3.d_2 succeeds.
            throw null;
        }
        throw new ClassCastException();
    }
}
