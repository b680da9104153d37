/*
 * Holds public mutable fields that the C7_2 constructor copies into its final fields.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class B7_2 {
    public u7_2 a;
    public v7_2 b;
    public A7_2 c;
    public z7_2 d;
    public zzus e;
    public zzbd f;
    public zzuq g;
    public G7_2 h;
    public Long i;
    public Integer j;
}
