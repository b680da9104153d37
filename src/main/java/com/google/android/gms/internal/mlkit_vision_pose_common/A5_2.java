/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract class A5_2 {
}
