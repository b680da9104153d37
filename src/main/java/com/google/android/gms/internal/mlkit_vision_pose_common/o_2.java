/*
 * Collection type that adds one method, zza, returning a Set.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collection;
import java.util.Set;

public interface o_2 extends Collection
{
    Set zza();
}
