/*
 * Abstract class with no declared members, state or constructor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract class n5_2 {
}
