package command;

import com.google.android.gms.internal.mlkit_acceleration.J_2;

import java.util.HashMap;

/**
 * The bit-flag status base under the name the device models import: the flag set of J_2, whose
 * type table the subclasses give as getTypeMap.
 */
public abstract class BitFlagStatus extends J_2 {
    public BitFlagStatus(int flags) {
        super(flags);
    }

    public abstract HashMap getTypeMap();

    @Override
    public final HashMap a() {
        return getTypeMap();
    }
}
