/*
 * When the class initializes it registers bindings 1 to 3 for CameraFragment, and its single
 * shared encoder throws from handle on every input.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzct;

public final class FaceRegistryThreeC implements encoders.Encoder {
    public static final FaceRegistryThreeC INSTANCE = new FaceRegistryThreeC();

    static {
        // Each step pairs CameraFragment.class with a numbered Binding using zzct.DEFAULT and
        // passes it to a_2.k, then a_2.p.
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(1, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(2, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(3, zzct.DEFAULT)));
    }
    @Override
    public final void handle(Object object, Object object2) {
        // Never encodes: null fails with a NullPointerException, anything else is rejected.
        if (object == null) {
            // Casting before the throw means a wrong non-null object2 ends in ClassCastException.
            encoders.EncoderContext context = (encoders.EncoderContext) object2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
