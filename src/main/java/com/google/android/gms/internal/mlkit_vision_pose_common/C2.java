/*
 * Encoder singleton whose static block builds nine annotation descriptors, numbered 1 to 9, and
 * keeps none of them. Its a method throws for every argument: a null object reaches throw null,
 * which raises NullPointerException, and a non-null object raises ClassCastException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class C2 implements s3.c_2 {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final C2 a = new C2();

    static {
        // Builds the annotation properties of each field; the results are not kept.
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(3, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(4, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(5, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(6, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(7, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(8, zzcl.DEFAULT)));
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(9, zzcl.DEFAULT)));
    }

    @Override
    public final void a(Object object, Object context) {
        // Fails for every input: null is rejected and anything else is not the encoded type.
        if (object == null) {
            // The cast runs before the throw, so a context that is not an s3.d_2 raises
            // ClassCastException instead of NullPointerException.
            s3.d_2 ctx = (s3.d_2) context;
            // Throwing a null expression makes the JVM raise NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
