/*
 * Encoder singleton whose static block runs the shared descriptor-building calls for field numbers
 * 1 to 3. Each call pairs B_2.class with a z_2 of that number and zzcl.DEFAULT.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;

public final class m2 implements Encoder {
    /**
     * Single shared instance; the class has no instance fields, so one object serves every use.
     */
    public static final m2 a = new m2();

    @Override
    public final void a(Object value, Object context) {
        // Non-null values are rejected; null only gets the context cast before failing.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The field descriptors are built but not kept.
        Class<B_2> type1 = B_2.class;
        zzcl level1 = zzcl.DEFAULT;
        // Any exception from s1_2.l or a_2.p here aborts class initialization, leaving m2 unusable
        // afterwards.
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(type1, new z_2(1, level1)));
        Class<B_2> type2 = B_2.class;
        zzcl level2 = zzcl.DEFAULT;
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(type2, new z_2(2, level2)));
        Class<B_2> type3 = B_2.class;
        zzcl level3 = zzcl.DEFAULT;
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(type3, new z_2(3, level3)));
    }
}
