/*
 * Abstract class with no members; only subclasses of it can be instantiated.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract class m6_2 {
}
