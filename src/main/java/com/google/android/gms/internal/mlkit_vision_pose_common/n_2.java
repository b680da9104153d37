/*
 * Holds a key and two values that were both given for that key. Turns them into an
 * IllegalArgumentException whose message shows the key with each value.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import app.util.FragmentUtils;

public final class n_2 {
    public final Object b;
    public final Object a;
    public final Object c;

    public n_2(Object key, Object firstValue, Object secondValue) {
        this.a = key;
        this.b = firstValue;
        this.c = secondValue;
    }

    /**
     * Builds and returns the exception without throwing it, so the caller chooses when to throw.
     * String.valueOf renders a null key or null values as "null".
     */
    public final IllegalArgumentException a() {
        Object key = this.a;
        String objStr1 = String.valueOf(key);
        String objStr2 = String.valueOf(b);
        String objStr3 = String.valueOf(key);
        String objStr4 = String.valueOf(c);
        StringBuilder newBuilder = FragmentUtils.newBuilderWith4("Multiple entries with same key: ", objStr1, "=", objStr2, " and ");
        newBuilder.append(objStr3).append("=").append(objStr4);
        String message = newBuilder.toString();
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException(message);
        return illegalArgumentException;
    }
}
