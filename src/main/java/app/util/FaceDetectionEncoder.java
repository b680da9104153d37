/*
 * Provides a shared Encoder whose class initializer builds seven annotation maps, numbered 1
 * through 7, and whose encode method writes nothing to the context and always throws.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

import encoders.Encoder;
import encoders.ObjectEncoderContext;

public final class FaceDetectionEncoder implements Encoder {
    public static final FaceDetectionEncoder INSTANCE = new FaceDetectionEncoder();

    static {
        // Each map pairs ProtoMessage.class with an ActivityUiTask holding the next number and
        // zzbw.DEFAULT; a_2.p receives it and its result is dropped.
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(1, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(2, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(3, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(4, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(5, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(6, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(7, zzbw.DEFAULT)));
    }

    @Override
    public final void encode(Object messageObj, Object objectEncoderContextObj) {
        // No message of this type can be encoded: null fails after the context cast, anything else is the wrong type.
        if (messageObj == null) {
            // A context of the wrong type fails here with ClassCastException before the null
            // throw.
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
            // throw null raises a NullPointerException.
            throw null;
        }
        // Every non-null message ends here.
        throw new ClassCastException();
    }
}
