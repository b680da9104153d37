/*
 * Copies four values from a D0.i_2 into final String fields; a non-String value raises
 * ClassCastException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class A7_2 {
    public final String a;
    public final String b;
    public final String c;
    public final String d;

    public A7_2(D0.i_2 session) {
        a = (String) session.a;
        b = (String) session.b;
        c = (String) session.c;
        d = (String) session.d;
    }
}
