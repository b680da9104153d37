/*
 * Encoder singleton; its class initializer wraps ProtoMessage.class with ActivityUiTask numbers 1,
 * 2 and 3, each paired with zzbw.DEFAULT, via FragmentUtils.singletonMap and passes each to
 * kotlinx.coroutines.a_2.p without storing the outcome.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

public final class ThreeTypeEncoderConfigC
    implements app.encoder.Encoder {
    public static final ThreeTypeEncoderConfigC INSTANCE = new ThreeTypeEncoderConfigC();

    static {
        kotlinx.coroutines.a_2.p(
            FragmentUtils.singletonMap(ProtoMessage.class,
                new ActivityUiTask(1, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(
            FragmentUtils.singletonMap(ProtoMessage.class,
                new ActivityUiTask(2, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(
            FragmentUtils.singletonMap(ProtoMessage.class,
                new ActivityUiTask(3, zzbw.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode always throws: NullPointerException through throw null for a null value,
        // ClassCastException for any other.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
