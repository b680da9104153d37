/*
 * Provides a shared Encoder whose class initializer builds three annotation maps, numbered 1
 * through 3, while encode adds nothing and always throws.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

import encoders.Encoder;
import encoders.ObjectEncoderContext;

public final class LabelOptionsEncoder implements Encoder {
    public static final LabelOptionsEncoder INSTANCE = new LabelOptionsEncoder();

    static {
        // Each pairs ProtoMessage.class with an ActivityUiTask holding its number and
        // zzbw.DEFAULT; the result of a_2.p is dropped.
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(1, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(2, zzbw.DEFAULT)));
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(3, zzbw.DEFAULT)));
    }

    @Override
	public final void encode(Object messageObj, Object objectEncoderContextObj) {
        // No message of this type can be encoded: null fails after the context cast, anything else is the wrong type.
        if (messageObj == null) {
            // A wrong context type fails here with ClassCastException before the null throw.
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
            throw null;
        }
        throw new ClassCastException();
    }
}
