/*
 * Immutable snapshot of a B7_2: the constructor copies all ten references, nulls included. Later
 * reassignment of the builder's fields does not change it, though the objects they point to stay
 * shared.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class C7_2 {
    public final u7_2 a;
    public final v7_2 b;
    public final A7_2 c;
    public final z7_2 d;
    public final zzus e;
    public final zzbd f;
    public final zzuq g;
    public final G7_2 h;
    public final Long i;
    public final Integer j;

    public C7_2(B7_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
        this.e = builder.e;
        this.f = builder.f;
        this.g = builder.g;
        this.h = builder.h;
        this.i = builder.i;
        this.j = builder.j;
    }
}
