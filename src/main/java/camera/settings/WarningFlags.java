/*
 * Flag value for camera warning conditions, built from an int passed to the superclass. a() lazily
 * fills one static map from each WarningType's bit shift to that type. unsupportedFlags is a ready
 * instance with only the UNSUPPORTED bit set.
 */
package camera.settings;

import com.google.android.gms.internal.mlkit_acceleration.J_2;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WarningStatus;

import java.util.HashMap;

public final class WarningFlags extends J_2 {
    public static final HashMap typeByBitShift = new HashMap();
    public static final WarningFlags unsupportedFlags = new WarningFlags(1 << WarningStatus.WarningType.UNSUPPORTED.getBitShift());

    public WarningFlags(int i) {
        super(i);
    }

    @Override // com.google.android.gms.internal.mlkit_acceleration.J_2
    public final HashMap a() {
        // Constants that share a bit shift overwrite one another, and the later one in values()
        // order is kept.
        if (typeByBitShift.isEmpty()) {
            for (WarningStatus.WarningType warningStatus$WarningType : WarningStatus.WarningType.values()) {
                typeByBitShift.put(warningStatus$WarningType.getBitShift(), warningStatus$WarningType);
            }
        }
        return typeByBitShift;
    }
}
