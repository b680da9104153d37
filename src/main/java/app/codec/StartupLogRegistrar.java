/*
 * Provides a shared Encoder instance. On class initialization it runs two LogEvent
 * ComponentFactory objects, numbered 1 and 2, through a_2.j and a_2.p. encode ends in an exception
 * each time.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzah;
import encoding.Encoder;
import encoding.EncoderContext;

public final class StartupLogRegistrar implements Encoder {
    public static final StartupLogRegistrar INSTANCE = new StartupLogRegistrar();

    static {
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(1, zzah.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.j(LogEvent.class, new ComponentFactory(2, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        // Any non-null obj gives ClassCastException; a null obj gives NullPointerException above.
        throw new ClassCastException();
    }
}
