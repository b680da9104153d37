package com.google.android.gms.internal.mlkit_vision_pose_common;

/**
 * Exposes an integer value.
 */
public interface A_2 {
  /**
   * Returns a primitive int, so the result can never be null.
   */
  int zza();
}
