package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

import encoders.Encoder;
import encoders.ObjectEncoderContext;

public final class ModelInfoEncoder implements Encoder {
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    static {
        // A single annotation map for field number 1; a_2.p's result is not stored.
        kotlinx.coroutines.a_2.p(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(1, zzbw.DEFAULT)));
    }

    @Override
    public final void encode(Object messageObj, Object objectEncoderContextObj) {
        // No message of this type can be encoded: null fails after the context cast, anything else is the wrong type.
        if (messageObj == null) {
            // The context cast runs before throw null.
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
            throw null;
        }
        throw new ClassCastException();
    }
}
