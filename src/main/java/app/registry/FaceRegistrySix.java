/*
 * Registers six numbered bindings for CameraFragment when the class is first initialized, and
 * exposes one shared encoder whose handle method throws on every call.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzct;

public final class FaceRegistrySix implements encoders.Encoder {
    /**
     * Constructed before the registrations below, since static initializers run in the order they
     * are written.
     */
    public static final FaceRegistrySix INSTANCE = new FaceRegistrySix();

    static {
        // Numbers run from 1 to 6, each Binding paired with zzct.DEFAULT and CameraFragment.class,
        // then passed through a_2.k and a_2.p.
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(1, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(2, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(3, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(4, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(5, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(6, zzct.DEFAULT)));
    }
    @Override
    public final void handle(Object object, Object object2) {
        // Never encodes: null fails with a NullPointerException, anything else is rejected.
        if (object == null) {
            // A non-null object2 that is not an EncoderContext fails here with ClassCastException,
            // before throw null is reached.
            encoders.EncoderContext context = (encoders.EncoderContext) object2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
