/*
 * Encodes an InferenceEvent into an ObjectEncoderContext as three named fields, each written
 * through a FieldDescriptor built once in the class initializer.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_label_bundled.zzbw;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;

import java.io.IOException;

public final class InferenceStatsEncoder implements Encoder {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
    public static final FieldDescriptor logEventKey;
    public static final FieldDescriptor eventCount;
    public static final FieldDescriptor inferenceDurationStats;

    static {
        // Each descriptor pairs a field name with an annotation map holding an ActivityUiTask
        // numbered 1 to 3, matching the order encode writes them; a_2.l receives the map and its
        // result becomes the descriptor's second argument.
        logEventKey = new FieldDescriptor("logEventKey", kotlinx.coroutines.a_2.l(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(1, zzbw.DEFAULT))));
        eventCount = new FieldDescriptor("eventCount", kotlinx.coroutines.a_2.l(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(2, zzbw.DEFAULT))));
        inferenceDurationStats = new FieldDescriptor("inferenceDurationStats", kotlinx.coroutines.a_2.l(AnnotationRegistry.annotationMap(ProtoMessage.class, new ActivityUiTask(3, zzbw.DEFAULT))));
    }

    @Override
    public final void encode(Object messageObj, Object objectEncoderContextObj) throws IOException {
        // Any message that is not an InferenceEvent fails this cast with ClassCastException before
        // a single field is added.
        InferenceEvent stats = (InferenceEvent) messageObj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
        objectEncoderContext.add(logEventKey, stats.logEventKey);
        objectEncoderContext.add(eventCount, stats.eventCount);
        objectEncoderContext.add(inferenceDurationStats, stats.inferenceDurationStats);
    }
}
