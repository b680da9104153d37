/*
 * Shared Encoder whose class initializer makes two a_2 calls for LogEvent.class, with
 * ComponentFactory numbers 1 and 2. Encode throws on every input.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoders.Encoder;
import encoders.EncoderContext;
import kotlinx.coroutines.a_2;

public final class TwoEntryRegistrar implements Encoder {
    public static final TwoEntryRegistrar INSTANCE = new TwoEntryRegistrar();

    static {
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(1, zzah.DEFAULT)));
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(2, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value fails with NullPointerException, any other value with ClassCastException.
        if (value == null) {
            // A wrong context type fails this cast before the null value can throw.
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
