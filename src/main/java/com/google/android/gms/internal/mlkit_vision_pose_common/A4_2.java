/*
 * Encodes an E7_2 through the s3.d_2 context: its field a is written under the "metric" property
 * and its field b under "result".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

public final class A4_2 implements s3.c_2 {
    public static final A4_2 a = new A4_2();
    public static final s3.b_2 b;
    public static final s3.b_2 c;

    static {
        // Both descriptors are built once at class load and differ only in the number passed to
        // z_2.
        b = new s3.b_2("metric", kotlinx.coroutines.a_2.l(
                com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT))));
        c = new s3.b_2("result", kotlinx.coroutines.a_2.l(
                com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT))));
    }

    @Override
    public final void a(Object object, Object context) throws IOException {
        E7_2 payload = (E7_2) object;
        s3.d_2 ctx = (s3.d_2) context;
        zzux metric = payload.a;
        ctx.a(b, metric);
        ctx.a(c, payload.b);
    }
}
