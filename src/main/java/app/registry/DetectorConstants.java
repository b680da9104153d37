/*
 * Defines FLAG_NONE as 0; class loading fetches a named Logger, then discards it.
 */
package app.registry;

import java.util.logging.Logger;

public abstract class DetectorConstants {
    public static final int FLAG_NONE = 0;

    static {
        Logger.getLogger(DetectorConstants.class.getName());
    }
}
