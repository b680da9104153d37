/*
 * Registers seven numbered bindings for CameraFragment during class initialization and exposes one
 * shared encoder instance whose handle method always ends in an exception.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzct;

public final class FaceRegistrySeven implements encoders.Encoder {
    /**
     * Created before the static block runs, so reading INSTANCE for the first time also performs
     * the seven registrations.
     */
    public static final FaceRegistrySeven INSTANCE = new FaceRegistrySeven();

    static {
        // Binding numbers rise from 1 to 7, one per line, each with zzct.DEFAULT, and every result
        // goes through a_2.k and then a_2.p.
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(1, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(2, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(3, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(4, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(5, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(6, zzct.DEFAULT)));
        kotlinx.coroutines.a_2.p(kotlinx.coroutines.a_2.k(CameraFragment.class, new Binding(7, zzct.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object object2) {
        // Never encodes: null fails with a NullPointerException, anything else is rejected.
        if (object == null) {
            // Because this cast comes before throw null, an object2 of the wrong non-null type
            // raises ClassCastException.
            encoders.EncoderContext context = (encoders.EncoderContext) object2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
