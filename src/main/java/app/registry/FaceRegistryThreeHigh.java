/*
 * Registers three CameraFragment bindings during class initialization, numbered 3 to 5 rather than
 * from 1, and exposes a shared encoder whose handle method always throws.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzct;

public final class FaceRegistryThreeHigh implements encoders.Encoder {
    public static final FaceRegistryThreeHigh INSTANCE = new FaceRegistryThreeHigh();

    static {
        // The numbering starts at 3 here, then 4 and 5, each Binding paired with zzct.DEFAULT and
        // passed through a_2.k and a_2.p.
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(3, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(4, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(5, zzct.DEFAULT)));
    }
    @Override
    public final void handle(Object object, Object object2) {
        // Never encodes: null fails with a NullPointerException, anything else is rejected.
        if (object == null) {
            // The cast comes first, so a wrongly typed non-null object2 gives ClassCastException.
            encoders.EncoderContext context = (encoders.EncoderContext) object2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
