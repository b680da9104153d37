/*
 * Encoder chosen by the kind given at construction: kind 0 writes a Map.Entry's key under D_2.g
 * and its value under D_2.h, and any other kind throws EncodingException naming the object's
 * class.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class C_2 implements s3.c_2 {
    public final int a;

    public C_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void a(Object object, Object context) throws IOException {
        // Kind 0 encodes a map entry; any other kind reports a missing encoder.
        if (this.a != 0) {
            s3.d_2 ctx = (s3.d_2) context;
            // A null object fails here with NullPointerException before the message is built.
            Class<?> cls = object.getClass();
            throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(cls.getCanonicalName())));
        }
        // Under kind 0, an object that is not a Map.Entry raises ClassCastException.
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
        s3.d_2 ctx = (s3.d_2) context;
        Object key = entry.getKey();
        ctx.a(D_2.g, key);
        ctx.a(D_2.h, entry.getValue());
    }
}
