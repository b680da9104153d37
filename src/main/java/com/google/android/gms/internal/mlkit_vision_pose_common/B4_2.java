/*
 * Encodes a G7_2 through the s3.d_2 context by writing its field a under the "result" property,
 * then the "ok" property.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.io.IOException;

public final class B4_2 implements s3.c_2 {
    public static final B4_2 a = new B4_2();
    public static final s3.b_2 b;
    public static final s3.b_2 c;

    static {
        b = new s3.b_2("result", kotlinx.coroutines.a_2.l(
                com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT))));
        c = new s3.b_2("ok", kotlinx.coroutines.a_2.l(
                com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT))));
    }

    @Override
    public final void a(Object object, Object context) throws IOException {
        G7_2 payload = (G7_2) object;
        s3.d_2 ctx = (s3.d_2) context;
        zzbd result = payload.a;
        ctx.a(b, result);
        // "ok" is always written with null; nothing from the payload feeds it.
        ctx.a(c, null);
    }
}
