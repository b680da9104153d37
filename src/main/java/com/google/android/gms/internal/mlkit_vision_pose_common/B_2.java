/*
 * Declares an empty annotation type whose class is passed to property builders.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public @interface B_2 {
}
