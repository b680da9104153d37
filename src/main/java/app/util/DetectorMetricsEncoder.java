/*
 * Provides a shared Encoder whose class initializer builds fourteen annotation maps, numbered 1
 * through 14, and whose encode method writes nothing to the context and ends every call with an
 * exception.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

import encoders.Encoder;
import encoders.ObjectEncoderContext;

public final class DetectorMetricsEncoder implements Encoder {
    /**
     * The class holds no instance fields, so this single object can serve every caller.
     */
    public static final DetectorMetricsEncoder INSTANCE = new DetectorMetricsEncoder();

    static {
        // Each line pairs ProtoMessage.class with an ActivityUiTask carrying the next number and
        // zzbw.DEFAULT, then hands the map to a_2.p and drops the result; these run once, when the
        // class is first initialized.
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(1, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(2, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(3, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(4, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(5, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(6, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(7, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(8, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(9, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(10, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(11, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(12, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(13, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(14, zzbw.DEFAULT)));
    }

    @Override
    public final void encode(Object messageObj, Object objectEncoderContextObj) {
        // No message of this type can be encoded: null fails after the context cast, anything else is the wrong type.
        if (messageObj == null) {
            // Casting first means a context of the wrong type fails with ClassCastException before
            // the NullPointerException below can be raised.
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
            // throw null makes the runtime throw a NullPointerException.
            throw null;
        }
        // Reached by every non-null message, whatever its type.
        throw new ClassCastException();
    }
}
