/*
 * Immutable holder copied from a ValueBuilder: a Long, a zzpo error code and five Booleans, each
 * cast from the builder's field once in the constructor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import model.ValueBuilder;

public final class o5_2 {
    public final Boolean c;
    public final zzpo b;
    public final Long a;
    public final Boolean d;
    public final Boolean e;
    public final Boolean f;
    public final Boolean g;

    public o5_2(ValueBuilder builder) {
        // A builder field holding any other non-null type makes its cast throw ClassCastException.
        this.a = (Long) builder.number;
        this.b = (zzpo) builder.errorCode;
        this.c = (Boolean) builder.flag1;
        this.d = (Boolean) builder.flag2;
        this.e = (Boolean) builder.flag3;
        this.f = (Boolean) builder.flag4;
        this.g = (Boolean) builder.flag5;
    }
}
