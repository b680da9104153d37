/*
 * Keeps a shared Encoder instance. On class initialization it builds six ComponentFactory objects
 * for LogEvent, numbered 1 through 6, passes each to a_2.j, and hands each result to a_2.p. encode
 * ends in an exception on every path.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoding.Encoder;
import encoding.EncoderContext;

public final class FullLogRegistrar implements Encoder {
    public static final FullLogRegistrar INSTANCE = new FullLogRegistrar();

    static {
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(1, zzah.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(2, zzah.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(3, zzah.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(4, zzah.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(5, zzah.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(6, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            // With a null obj, a non-EncoderContext obj2 fails the cast; otherwise throw null
            // raises NullPointerException.
            throw null;
        }
        // Any non-null obj ends here.
        throw new ClassCastException();
    }
}
