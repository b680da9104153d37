/*
 * Empty abstract class declaring no members; only its type is available.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract class e7_2 {}
