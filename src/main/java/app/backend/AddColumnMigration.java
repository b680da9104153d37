/*
 * Schema migration that adds an INTEGER column, named by ImageColumns.isClipFolder, to the
 * ImageUploadRecord table before the migration runs.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class AddColumnMigration extends AlterTableMigration<ImageUploadRecord> {

    public AddColumnMigration() {
        super(ImageUploadRecord.class);
    }

    @Override
    public final void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, ImageColumns.isClipFolder.toString());
    }
}
