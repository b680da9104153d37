/*
 * Unpacks a b_2 into three typed final fields. Each cast throws ClassCastException if the holder's
 * field has another type, while null values pass through unchanged.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zziv;
import io.realm.internal.b_2;

public final class ConfigHolder {
    public final ModelMetadata settings;
    public final zziv format;
    public final ConfigHandler handler;

    public ConfigHolder(b_2 holder) {
        this.settings = (ModelMetadata) holder.b;
        this.format = (zziv) holder.c;
        this.handler = (ConfigHandler) holder.d;
    }
}
