/*
 * Wraps an int of capture-criteria bit flags and gives the J_2 parent, through a(), a map from
 * each CriteriaType's bit shift to that type. The map is static, shared by all instances and
 * filled on the first a() call. unsupportedFlags has just the UNSUPPORTED type's bit set.
 */
package app.autocapture.lookup;

import com.google.android.gms.internal.mlkit_acceleration.J_2;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureCaptureCriteria;

import java.util.HashMap;

public final class CaptureCriteriaFlags extends J_2 {
    public static final HashMap<Integer, AutoCaptureCaptureCriteria.CriteriaType> bitShiftLookup;
    public static final CaptureCriteriaFlags unsupportedFlags;

    static {
        bitShiftLookup = new HashMap<>();
        AutoCaptureCaptureCriteria.CriteriaType unsupported = AutoCaptureCaptureCriteria.CriteriaType.UNSUPPORTED;
        int bitShift = unsupported.getBitShift();
        // This sets one bit from the shift: a shift of 3 gives 1 << 3 = 8.
        unsupportedFlags = new CaptureCriteriaFlags(1 << bitShift);
    }

    public CaptureCriteriaFlags(int flags) {
        super(flags);
    }

    @Override
    public final HashMap<Integer, AutoCaptureCaptureCriteria.CriteriaType> a() {
        HashMap<Integer, AutoCaptureCaptureCriteria.CriteriaType> lookup = bitShiftLookup;
        // The map is filled only while it is empty, so later calls return the map already built.
        if (lookup.isEmpty()) {
            AutoCaptureCaptureCriteria.CriteriaType[] values = AutoCaptureCaptureCriteria.CriteriaType.values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                AutoCaptureCaptureCriteria.CriteriaType type = values[i];
                int bitShift = type.getBitShift();
                // If a later type shares a bit shift with an earlier one, put replaces the earlier
                // type in the map.
                lookup.put(bitShift, type);
            }
        }
        return lookup;
    }
}
