/*
 * Frozen copy of a MetadataBuilder. The constructor reads each of the builder's eleven fields once
 * into a final field, casting only kind.
 */
package app.codec;

import util.MetadataBuilder;

import com.google.android.gms.internal.mlkit_vision_common.zzp;

public final class ModelMetadata {
    public final String title;
    public final String author;
    public final String description;
    public final String url;
    public final zzp kind;
    public final String category;
    public final Boolean visible;
    public final Boolean enabled;
    public final Boolean locked;
    public final Integer width;
    public final Integer height;

    public ModelMetadata(MetadataBuilder builder) {
        this.title = builder.title;
        this.author = builder.author;
        this.description = builder.description;
        this.url = builder.url;
        // A kind that is not a zzp throws ClassCastException and construction fails, while a null
        // kind passes.
        this.kind = (zzp) builder.kind;
        this.category = builder.category;
        // These boxed fields keep null as given, and unboxing a null one later throws
        // NullPointerException.
        this.visible = builder.visible;
        this.enabled = builder.enabled;
        this.locked = builder.locked;
        this.width = builder.width;
        this.height = builder.height;
    }
}
