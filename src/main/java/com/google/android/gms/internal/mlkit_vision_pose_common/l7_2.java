/*
 * Immutable holder built from a ConfigBuilder. The constructor reads eleven builder fields once
 * into final fields, so later reassignment of the builder's fields leaves an existing instance
 * unchanged.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import util.ConfigBuilder;

public final class l7_2 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final zzbd e;
    public final String f;
    public final Boolean g;
    public final Boolean h;
    public final Boolean i;
    public final Integer j;
    public final Integer k;

    public l7_2(ConfigBuilder builder) {
        this.a = builder.text1;
        this.b = builder.text2;
        this.c = builder.text3;
        this.d = builder.text4;
        // A non-null items value that is not a zzbd makes this constructor throw
        // ClassCastException.
        this.e = (zzbd) builder.items;
        this.f = builder.text5;
        this.g = builder.flag1;
        this.h = builder.flag2;
        this.i = builder.flag3;
        this.j = builder.number1;
        this.k = builder.number2;
    }
}
