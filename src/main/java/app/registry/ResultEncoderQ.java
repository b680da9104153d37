/*
 * Shared encoder that throws for any input; class loading sends FaceEvent with EventConfig 1 and
 * 2, each using zzct.DEFAULT, through a_2.k and a_2.p.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzct;

public final class ResultEncoderQ implements encoders.Encoder {
    public static final ResultEncoderQ INSTANCE = new ResultEncoderQ();

    static {
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(FaceEvent.class, new EventConfig(1, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(FaceEvent.class, new EventConfig(2, zzct.DEFAULT)));
    }

    // Always throws: no value type is supported by this encoder.
    @Override
    public final void encode(Object obj, Object obj2) {
        // A null obj ends in NullPointerException via throw null; a non-null obj ends in
        // ClassCastException.
        if (obj == null) {
            encoders.EncoderContext ctx = (encoders.EncoderContext)obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
