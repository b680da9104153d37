/*
 * Encoder singleton; its class initializer hands ProtoMessage.class and ActivityUiTask entries 1
 * and 2, each with zzbw.DEFAULT, through FragmentUtils.singletonMap to kotlinx.coroutines.a_2.p,
 * discarding both results.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

public final class TwoTypeEncoderConfigB
    implements app.encoder.Encoder {
    public static final TwoTypeEncoderConfigB INSTANCE = new TwoTypeEncoderConfigB();

    static {
        kotlinx.coroutines.a_2.p(
            FragmentUtils.singletonMap(ProtoMessage.class,
                new ActivityUiTask(1, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(
            FragmentUtils.singletonMap(ProtoMessage.class,
                new ActivityUiTask(2, zzbw.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Never returns normally: null gives NullPointerException through throw null, any other
        // value ClassCastException.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
