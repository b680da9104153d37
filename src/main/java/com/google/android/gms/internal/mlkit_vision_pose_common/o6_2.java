/*
 * Abstract class declaring no members; instances exist only through subclasses.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract class o6_2 {
}
