/*
 * Wraps an int of motion-direction bit flags and gives the J_2 parent, through a(), a map from
 * each MotionDirection's bit shift to that direction. The map is static and shared across all
 * instances, and it is filled on the first a() call. unsupportedFlags carries only the UNSUPPORTED
 * direction's bit.
 */
package app.autocapture.lookup;

import com.google.android.gms.internal.mlkit_acceleration.J_2;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionDirection;

import java.util.HashMap;

public final class MotionDirectionFlags extends J_2 {
    public static final HashMap<Integer, AutoCaptureMotionDirection.MotionDirection> bitShiftLookup;
    public static final MotionDirectionFlags unsupportedFlags;

    static {
        bitShiftLookup = new HashMap<>();
        AutoCaptureMotionDirection.MotionDirection unsupported = AutoCaptureMotionDirection.MotionDirection.UNSUPPORTED;
        int bitShift = unsupported.getBitShift();
        // The shift becomes a single-bit mask: a shift of 5 gives 1 << 5 = 32.
        unsupportedFlags = new MotionDirectionFlags(1 << bitShift);
    }

    public MotionDirectionFlags(int flags) {
        super(flags);
    }

    @Override
    public final HashMap<Integer, AutoCaptureMotionDirection.MotionDirection> a() {
        HashMap<Integer, AutoCaptureMotionDirection.MotionDirection> lookup = bitShiftLookup;
        if (lookup.isEmpty()) {
            AutoCaptureMotionDirection.MotionDirection[] values = AutoCaptureMotionDirection.MotionDirection.values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                AutoCaptureMotionDirection.MotionDirection direction = values[i];
                int bitShift = direction.getBitShift();
                // Directions are stored in values() order, so if two share a shift, the later one
                // wins.
                lookup.put(bitShift, direction);
            }
        }
        return lookup;
    }
}
