/*
 * Encodes an F7_2 through the s3.d_2 context as three properties in a fixed order: numSamples,
 * errorCode, then metricResults.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

public final class C4_2 implements s3.c_2 {
    public static final C4_2 a = new C4_2();
    public static final s3.b_2 b;
    public static final s3.b_2 c;
    public static final s3.b_2 d;

    static {
        // Each descriptor is created once at class load and differs only in the number passed to
        // z_2.
        b = new s3.b_2("numSamples", kotlinx.coroutines.a_2.l(
                com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT))));
        c = new s3.b_2("errorCode", kotlinx.coroutines.a_2.l(
                com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT))));
        d = new s3.b_2("metricResults", kotlinx.coroutines.a_2.l(
                com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(3, zzcl.DEFAULT))));
    }

    @Override
    public final void a(Object object, Object context) throws IOException {
        F7_2 payload = (F7_2) object;
        s3.d_2 ctx = (s3.d_2) context;
        // numSamples and errorCode are always written as null; only metricResults takes a value
        // from the payload.
        ctx.a(b, null);
        ctx.a(c, null);
        zzbd metricResults = payload.a;
        ctx.a(d, metricResults);
    }
}
