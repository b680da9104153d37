package com.google.android.gms.internal.mlkit_acceleration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The app's base for a bit-flag value read from or sent to the camera (the minifier merged it into
 * this package): a holds the raw flags, b the types whose bit is set, looked up by bit shift in the
 * table the subclass gives.
 */
public abstract class J_2 {
    public final int a;
    public final HashSet b = new HashSet();

    public J_2(int flags) {
        this.a = flags;
        for (Object entry : a().entrySet()) {
            Map.Entry shiftAndType = (Map.Entry) entry;
            if ((flags & (1 << (Integer) shiftAndType.getKey())) != 0) {
                b.add(shiftAndType.getValue());
            }
        }
    }

    /**
     * The types of this flag set by bit shift.
     */
    public abstract HashMap a();
}
