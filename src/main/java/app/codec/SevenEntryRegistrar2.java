/*
 * Singleton Encoder with a class initializer that makes seven a_2 calls for LogEvent.class, one
 * per ComponentFactory numbered 1 through 7. Encode throws on every input.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoders.Encoder;
import encoders.EncoderContext;
import kotlinx.coroutines.a_2;

public final class SevenEntryRegistrar2 implements Encoder {
    public static final SevenEntryRegistrar2 INSTANCE = new SevenEntryRegistrar2();

    static {
        // Each result of a_2.p is dropped. The factory number climbs from 1 on this line to 7 on
        // the last.
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(1, zzah.DEFAULT)));
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(2, zzah.DEFAULT)));
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(3, zzah.DEFAULT)));
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(4, zzah.DEFAULT)));
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(5, zzah.DEFAULT)));
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(6, zzah.DEFAULT)));
        a_2.p(a_2.j(LogEvent.class, new ComponentFactory(7, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value fails with NullPointerException, any other value with ClassCastException.
        if (value == null) {
            // A context that is not an EncoderContext throws ClassCastException here, before the
            // null value throws.
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
