/*
 * Abstract base whose equals, hashCode and toString all delegate to a map view that subclasses
 * build in zzh, cached on first use by zzn. A set view from zzi is cached the same way by zzo.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Map;
import java.util.Set;

public abstract class f_2 {
    // Lazily created views, built on first access.
    private transient Set zza;
    private transient Map zzb;

    public f_2() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any f_2 subclass can compare equal to another if their map views are equal.
        if (!(obj instanceof f_2)) {
            return false;
        }
        f_2 other = (f_2) obj;
        return zzn().equals(other.zzn());
    }

    @Override
    public final int hashCode() {
        return zzn().hashCode();
    }

    @Override
    public final String toString() {
        return zzn().toString();
    }

    public abstract Map zzh();

    public abstract Set zzi();

    public abstract boolean zzm(Object key, Object value);

    public final Map zzn() {
        Map map = this.zzb;
        // zzh runs only while the cache is null, so later calls return the same map; a null result
        // from zzh is retried on the next call.
        if (map == null) {
            map = zzh();
            this.zzb = map;
        }
        return map;
    }

    public final Set zzo() {
        Set set = this.zza;
        if (set == null) {
            set = zzi();
            this.zza = set;
        }
        return set;
    }

    /**
     * The int argument is ignored; both constructors leave the caches null.
     */
    public f_2(int i) {
    }
}
