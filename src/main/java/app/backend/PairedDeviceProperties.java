/*
 * Declares DBFlow query columns bound to TimedEntry's table, for building SQL conditions and
 * selections: one long-typed id column and four untyped ones.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public abstract class PairedDeviceProperties {

    /**
     * ID is a LongProperty, so conditions on it take long values. The other columns are plain
     * Property objects.
     */
    public static final LongProperty ID = new LongProperty(TimedEntry.class, "id");
    public static final Property NAME = new Property(TimedEntry.class, "name");
    public static final Property GUID = new Property(TimedEntry.class, "guid");
    public static final Property LAST_PAIRING_DATE = new Property(TimedEntry.class, "lastPairingDate");
    public static final Property LAST_CONNECT_DATE = new Property(TimedEntry.class, "lastConnectDate");
}
