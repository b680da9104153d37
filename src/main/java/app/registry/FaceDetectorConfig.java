/*
 * Holds six face-detector settings copied from a builder into public final fields, so a built
 * config does not change afterwards.
 */
package app.registry;

import com.google.android.gms.internal.mlkit_vision_face.zzkr;
import com.google.android.gms.internal.mlkit_vision_face.zzkt;

public final class FaceDetectorConfig {
    public final Metadata metadata;
    public final zzkt eventType;
    public final zzkr eventCode;
    public final Options baseOptions;
    public final Settings2 settings;
    public final Tracker tracker;

    /**
     * Each builder value is cast to its field's type: a null passes through, and a value of
     * another type throws ClassCastException.
     */
    public FaceDetectorConfig(config.Builder builder) {
        this.metadata = (Metadata) builder.metadata;
        this.eventType = (zzkt) builder.eventType;
        this.eventCode = (zzkr) builder.eventCode;
        this.baseOptions = (Options) builder.baseOptions;
        this.settings = (Settings2) builder.settings;
        this.tracker = (Tracker) builder.tracker;
    }
}
