/*
 * Encoder singleton that writes a z7_2 to an EncoderContext as three named fields: name, stages
 * and runMiniBenchmark. Each descriptor is built once from a B_2 property map with tags 1, 2 and 3
 * and zzcl.DEFAULT.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import encoders.Encoder;
import encoders.EncoderContext;
import encoders.FieldDescriptor;
import java.io.IOException;
import java.util.HashMap;

public final class e4_2 implements Encoder {
    public static final e4_2 a = new e4_2();
    public static final FieldDescriptor b;
    public static final FieldDescriptor c;
    public static final FieldDescriptor d;

    static {
        // Each map passes through a_2.l before being stored in a descriptor, unlike the encoders
        // that only pass their maps to a_2.p.
        HashMap nameMap = com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(1, zzcl.DEFAULT));
        b = new FieldDescriptor("name", kotlinx.coroutines.a_2.l(nameMap));
        HashMap stagesMap = com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(2, zzcl.DEFAULT));
        c = new FieldDescriptor("stages", kotlinx.coroutines.a_2.l(stagesMap));
        HashMap benchmarkMap = com.google.android.gms.internal.measurement.s1_2.l(B_2.class, new z_2(3, zzcl.DEFAULT));
        d = new FieldDescriptor("runMiniBenchmark", kotlinx.coroutines.a_2.l(benchmarkMap));
    }

    // Writes the name; stages and runMiniBenchmark are always written as null.
    @Override
    public final void a(Object value, Object context) throws IOException {
        // A value of another type throws ClassCastException here; a null value passes the cast and
        // fails on reading source.a.
        z7_2 source = (z7_2) value;
        EncoderContext encoderContext = (EncoderContext) context;
        // Fields are added in tag order 1, 2, 3, matching the descriptors b, c, d.
        encoderContext.add(b, source.a);
        encoderContext.add(c, null);
        encoderContext.add(d, null);
    }
}
