/*
 * Empty abstract class with no fields, methods or declared constructor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract class n7_2 {
}
