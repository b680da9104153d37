/*
 * Shared INSTANCE encoder whose encode always fails; its static block, run once on class load,
 * passes three FaceEvent EventConfigs, numbered 1, 2 and 3 with zzct.DEFAULT, through a_2.k and
 * a_2.p.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzct;

public final class ResultEncoderG implements encoders.Encoder {
    public static final ResultEncoderG INSTANCE = new ResultEncoderG();

    static {
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(FaceEvent.class, new EventConfig(1, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(FaceEvent.class, new EventConfig(2, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(FaceEvent.class, new EventConfig(3, zzct.DEFAULT)));
    }

    // Always throws: no value type is supported by this encoder.
    @Override
    public final void encode(Object obj, Object obj2) {
        // Null obj: cast obj2, then NullPointerException from throw null. Non-null obj:
        // ClassCastException without reading obj2.
        if (obj == null) {
            encoders.EncoderContext ctx = (encoders.EncoderContext)obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
