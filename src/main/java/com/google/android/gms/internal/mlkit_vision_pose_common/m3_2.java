package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;

/**
 * Encoder whose a always throws; its static block builds two descriptors tagged 1 and 2.
 */
public final class m3_2 implements Encoder {
    public static final m3_2 a = new m3_2();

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
        // Runs once, at class initialisation, each tag at zzcl.DEFAULT.
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(type1, new z_2(1, level1)));
        Class<B_2> type2 = B_2.class;
        zzcl level2 = zzcl.DEFAULT;
        kotlinx.coroutines.a_2.p(com.google.android.gms.internal.measurement.s1_2.l(type2, new z_2(2, level2)));
    }
}
