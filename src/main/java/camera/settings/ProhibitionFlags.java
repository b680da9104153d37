/*
 * Flag value for movie-recording prohibition conditions, built from an int passed to the
 * superclass. a() returns a static map from bit shift to ProhibitionType; it is filled from every
 * enum constant on the first call and shared by all instances afterwards.
 */
package camera.settings;

import com.google.android.gms.internal.mlkit_acceleration.J_2;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.MovieRecProhibitionCondition;

import java.util.HashMap;

public final class ProhibitionFlags extends J_2 {
    public static final HashMap typeByBitShift = new HashMap();

    static {
        // Builds a value holding only the UNSUPPORTED bit; for example, a shift of 3 gives 1 << 3
        // = 8. The object is discarded right away.
        new ProhibitionFlags(1 << MovieRecProhibitionCondition.ProhibitionType.UNSUPPORTED.getBitShift());
    }

    public ProhibitionFlags(int i) {
        super(i);
    }

    @Override // com.google.android.gms.internal.mlkit_acceleration.J_2
    public final HashMap a() {
        // Constants that share a bit shift overwrite one another, and the later one in values()
        // order is kept.
        if (typeByBitShift.isEmpty()) {
            for (MovieRecProhibitionCondition.ProhibitionType movieRecProhibitionCondition$ProhibitionType : MovieRecProhibitionCondition.ProhibitionType.values()) {
                typeByBitShift.put(movieRecProhibitionCondition$ProhibitionType.getBitShift(), movieRecProhibitionCondition$ProhibitionType);
            }
        }
        return typeByBitShift;
    }
}
