/*
 * Provides a shared Encoder whose class initializer builds three annotation maps, numbered 3
 * through 5, while encode adds nothing and always throws.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

import encoders.Encoder;
import encoders.ObjectEncoderContext;

public final class ObjectDetectionEncoder implements Encoder {
    public static final ObjectDetectionEncoder INSTANCE = new ObjectDetectionEncoder();

    static {
        // Numbering here starts at 3, not 1; each map pairs ProtoMessage.class with an
        // ActivityUiTask and zzbw.DEFAULT, and the result of a_2.p is dropped.
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(3, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(4, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(5, zzbw.DEFAULT)));
    }

    @Override
    public final void encode(Object messageObj, Object objectEncoderContextObj) {
        // No message of this type can be encoded: null fails after the context cast, anything else is the wrong type.
        if (messageObj == null) {
            // A wrong context type fails here with ClassCastException first.
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
            throw null;
        }
        throw new ClassCastException();
    }
}
