/*
 * Encodes a CaptureModeFragment into an ObjectEncoderContext as four named fields, written in the
 * same order as the FieldDescriptors built in the class initializer.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ErrorEventEncoder implements Encoder {
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();
    public static final FieldDescriptor errorCode;
    public static final FieldDescriptor isColdCall;
    public static final FieldDescriptor imageInfo;
    public static final FieldDescriptor detectorOptions;

    static {
        // Each descriptor pairs a name with an annotation map holding an ActivityUiTask numbered 1
        // to 4 in declaration order; encode reads these, and static initialization completes
        // before any call can reach it.
        errorCode = new FieldDescriptor("errorCode", kotlinx.coroutines.a_2.l(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(1, zzbw.DEFAULT))));
        isColdCall = new FieldDescriptor("isColdCall", kotlinx.coroutines.a_2.l(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(2, zzbw.DEFAULT))));
        imageInfo = new FieldDescriptor("imageInfo", kotlinx.coroutines.a_2.l(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(3, zzbw.DEFAULT))));
        detectorOptions = new FieldDescriptor("detectorOptions", kotlinx.coroutines.a_2.l(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(4, zzbw.DEFAULT))));
    }

    @Override
    public final void encode(Object messageObj, Object objectEncoderContextObj) throws IOException {
        // A message of another type fails here with ClassCastException before anything is added to
        // the context.
        CaptureModeFragment event = (CaptureModeFragment) messageObj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
        objectEncoderContext.add(errorCode, event.errorCode);
        objectEncoderContext.add(isColdCall, event.isColdCall);
        // imageInfo is written as null on every call, whatever the fragment holds.
        objectEncoderContext.add(imageInfo, (Object) null);
        objectEncoderContext.add(detectorOptions, event.detectorOptions);
    }
}
