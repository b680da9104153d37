/*
 * Holds one shared Encoder instance; loading the class passes FieldProperty, with FieldTag numbers
 * 1 and 2 and zzah.DEFAULT, through a_2.j and then a_2.p.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoders.Encoder;
import encoders.EncoderContext;
import kotlinx.coroutines.a_2;

public final class ComponentRegistrarH1 implements Encoder {
    public static final ComponentRegistrarH1 INSTANCE = new ComponentRegistrarH1();

    static {
        // INSTANCE already exists when these calls run, since static initializers execute in
        // source order.
        a_2.p(a_2.j(FieldProperty.class, new FieldTag(1, zzah.DEFAULT)));
        a_2.p(a_2.j(FieldProperty.class, new FieldTag(2, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
