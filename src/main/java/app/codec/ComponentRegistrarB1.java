/*
 * Holds one shared Encoder instance; loading the class also passes FieldProperty, with FieldTag
 * numbers 1, 2 and 3 and zzah.DEFAULT, through a_2.j and then a_2.p.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoders.Encoder;
import encoders.EncoderContext;
import kotlinx.coroutines.a_2;

public final class ComponentRegistrarB1 implements Encoder {
    public static final ComponentRegistrarB1 INSTANCE = new ComponentRegistrarB1();

    static {
        // INSTANCE is built before these calls, because static initializers run in source order
        // when the class is first used.
        a_2.p(a_2.j(FieldProperty.class, new FieldTag(1, zzah.DEFAULT)));
        a_2.p(a_2.j(FieldProperty.class, new FieldTag(2, zzah.DEFAULT)));
        a_2.p(a_2.j(FieldProperty.class, new FieldTag(3, zzah.DEFAULT)));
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
