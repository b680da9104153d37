/*
 * Encodes a u0_2 event into an EncoderContext as four named fields: errorCode, isColdCall,
 * imageInfo and detectorOptions. The static block builds one FieldDescriptor per name from the map
 * that s1_2.l makes for B_2.class and a z_2 numbered 1 to 4, passed through a_2.l. Encoding adds
 * the fields to the context in that same numeric order.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;
import encoders.FieldDescriptor;
import java.io.IOException;
import java.util.HashMap;

public final class m1_2 implements Encoder {
    public static final m1_2 a = new m1_2();
    public static final FieldDescriptor b;
    public static final FieldDescriptor c;
    public static final FieldDescriptor d;
    public static final FieldDescriptor e;

    @Override
    public final void a(Object value, Object context) throws IOException {
        // The casts throw ClassCastException for a value that is not a u0_2 or a context that is
        // not an EncoderContext. A null value fails at event.a with NullPointerException.
        u0_2 event = (u0_2) value;
        EncoderContext encoderContext = (EncoderContext) context;
        
        zzpo code = event.a;
        encoderContext.add(b, code);
        encoderContext.add(c, event.b);
        encoderContext.add(d, null);
        encoderContext.add(e, event.c);
    }

    static {
        Class<B_2> type1 = B_2.class;
        zzcl level1 = zzcl.DEFAULT;
        HashMap hashMap = com.google.android.gms.internal.measurement.s1_2.l(type1, new z_2(1, level1));
        b = new FieldDescriptor("errorCode", kotlinx.coroutines.a_2.l(hashMap));
        Class<B_2> type2 = B_2.class;
        zzcl level2 = zzcl.DEFAULT;
        HashMap hashMap2 = com.google.android.gms.internal.measurement.s1_2.l(type2, new z_2(2, level2));
        c = new FieldDescriptor("isColdCall", kotlinx.coroutines.a_2.l(hashMap2));
        Class<B_2> type3 = B_2.class;
        zzcl level3 = zzcl.DEFAULT;
        HashMap hashMap3 = com.google.android.gms.internal.measurement.s1_2.l(type3, new z_2(3, level3));
        d = new FieldDescriptor("imageInfo", kotlinx.coroutines.a_2.l(hashMap3));
        Class<B_2> type4 = B_2.class;
        zzcl level4 = zzcl.DEFAULT;
        HashMap hashMap4 = com.google.android.gms.internal.measurement.s1_2.l(type4, new z_2(4, level4));
        e = new FieldDescriptor("detectorOptions", kotlinx.coroutines.a_2.l(hashMap4));
    }
}
