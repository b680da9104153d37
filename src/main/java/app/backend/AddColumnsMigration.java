/*
 * Adds eight columns to the SmartDeviceImageRecord table in a DBFlow schema migration. Seven are
 * INTEGER and the image orientation column is TEXT. Each column name is the toString of an
 * ImageRecordProperties2 property.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class AddColumnsMigration extends AlterTableMigration<SmartDeviceImageRecord> {
    public AddColumnsMigration() {
        super(SmartDeviceImageRecord.class);
    }

    /**
     * The columns are queued in onPreMigrate, before the base class runs its migrate step, so the
     * ALTER TABLE statements it issues include all eight.
     */
    @Override
    public final void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, ImageRecordProperties2.DELETED_AT.toString());
        addColumn(SQLiteType.INTEGER, ImageRecordProperties2.IMAGE_SIZE_WIDTH.toString());
        addColumn(SQLiteType.INTEGER, ImageRecordProperties2.IMAGE_SIZE_HEIGHT.toString());
        addColumn(SQLiteType.INTEGER, ImageRecordProperties2.PROTECTED_STATE.toString());
        addColumn(SQLiteType.INTEGER, ImageRecordProperties2.RATING.toString());
        addColumn(SQLiteType.INTEGER, ImageRecordProperties2.LENS_NAME_ID.toString());
        addColumn(SQLiteType.TEXT, ImageRecordProperties2.IMAGE_ORIENTATION.toString());
        addColumn(SQLiteType.INTEGER, ImageRecordProperties2.RAW_TYPE.toString());
    }
}
