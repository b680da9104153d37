/*
 * Shared Encoder whose class initializer makes a single a_2 call with ComponentFactory number 1
 * over LogEvent.class. Encode always throws.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoders.Encoder;
import encoders.EncoderContext;
import kotlinx.coroutines.a_2;

public final class OneEntryRegistrar2 implements Encoder {
    public static final OneEntryRegistrar2 INSTANCE = new OneEntryRegistrar2();

    static {
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(1, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value fails with NullPointerException, any other value with ClassCastException.
        if (value == null) {
            // A non-null context of another type fails this cast before the null value is
            // reported.
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
