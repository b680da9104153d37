/*
 * Looks up a single TimedEntry row whose GUID column equals the given name and returns its row id.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class ImageIdLookup {
    public static final Logger2 LOGGER = new Logger2(ImageIdLookup.class);

    public final long findIdByName(String name) {
        TimedEntry entry = SQLite.select().from(TimedEntry.class).where(PairedDeviceProperties.GUID.eq(name)).querySingle();
        // -1 stands for no matching row, so callers must test for it before using the id.
        long id = entry != null ? entry.rowId : -1L;
        if (id == -1) {
            LOGGER.getClass();
            return id;
        }
        LOGGER.getClass();
        return id;
    }
}
