/*
 * Maps TimestampedLabel objects to the frame_io_upload_urls SQLite table for DBFlow: rowId is the
 * id column, timestamp is the fileId_id foreign key and label is the url text. Inserts leave id
 * out so SQLite assigns it, and updateAutoIncrement copies the new key back into rowId; a rowId of
 * zero or below counts as not yet stored. Reads tolerate missing or NULL columns by falling back
 * to defaults.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LanvoToUploadUrlAdapter extends ModelAdapter {
    public LanvoToUploadUrlAdapter(DatabaseDefinition databaseObject) {
        super(databaseObject);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Order is id, fileId_id, url, the same order the compiled statement and bindToStatement
        // use.
        return new IProperty[]{FileRecordColumns.ID, FileRecordColumns.FILE_ID, FileRecordColumns.URL};
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(Model model) {
        // Returns rowId boxed; it stays 0 until the row is inserted and the key is written back.
        return Long.valueOf(((TimestampedLabel) model).rowId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike the insert query, this one includes id, to match the three positional bindings in
        // bindToStatement.
        return "INSERT INTO `frame_io_upload_urls`(`id`,`fileId_id`,`url`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        StringBuilder sb = new StringBuilder();
        // The parent table name comes from FlowManager at run time; ON DELETE CASCADE removes a
        // file's URL rows when its SmartDeviceImageUpload row is deleted, provided SQLite
        // foreign-key enforcement is on for the connection.
        sb.append("CREATE TABLE IF NOT EXISTS `frame_io_upload_urls`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`fileId_id` INTEGER,`url` TEXT, FOREIGN KEY(`fileId_id`) REFERENCES ");
        sb.append(FlowManager.getTableName(SmartDeviceImageUpload.class));
        sb.append("(`id`) ON UPDATE NO ACTION ON DELETE CASCADE);");
        return sb.toString();
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out so AUTOINCREMENT picks it; bindToInsertStatement fills these two slots.
        return "INSERT INTO `frame_io_upload_urls`(`fileId_id`,`url`) VALUES (?,?)";
    }

    @Override
    public final Class getModelClass() {
        return TimestampedLabel.class;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Model model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Rows are identified by id alone, so two objects with the same rowId address the same
        // row.
        clause.and(FileRecordColumns.ID.eq(((TimestampedLabel) model).rowId));
        return clause;
    }

    @Override
    public final BaseProperty getProperty(String str) {
        LongProperty idProperty = FileRecordColumns.ID;
        // The name is backtick-quoted first, so "url" and "`url`" both reach URL; matching is
        // exact, so "URL" or an unknown name throws IllegalArgumentException.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`id`":
                return FileRecordColumns.ID;
            case "`url`":
                return FileRecordColumns.URL;
            case "`fileId_id`":
                return FileRecordColumns.FILE_ID;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`frame_io_upload_urls`";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Model model) {
        TimestampedLabel uploadUrl = (TimestampedLabel) model;
        // Each column is looked up by name; an absent column (-1) or SQL NULL gives 0 for the two
        // longs and null for url. For example, a cursor holding only url leaves rowId and
        // timestamp at 0, which exists then treats as unsaved.
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            uploadUrl.rowId = cursor.getLong(columnIndex);
        } else {
            uploadUrl.rowId = 0;
        }
        int columnIndex2 = cursor.getColumnIndex("fileId_id");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            uploadUrl.timestamp = cursor.getLong(columnIndex2);
        } else {
            uploadUrl.timestamp = 0;
        }
        int columnIndex3 = cursor.getColumnIndex("url");
        if (columnIndex3 == -1 || cursor.isNull(columnIndex3)) {
            uploadUrl.label = null;
        } else {
            uploadUrl.label = cursor.getString(columnIndex3);
        }
    }

    @Override
    public final Model newInstance() {
        return new TimestampedLabel();
    }

    /**
     * Stores the key SQLite assigned after an insert into rowId, which getAutoIncrementingId and
     * exists later read.
     */
    @Override
    public final void updateAutoIncrement(Model model, Number number) {
        ((TimestampedLabel) model).rowId = number.longValue();
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Model model) {
        TimestampedLabel uploadUrl = (TimestampedLabel) model;
        // Includes id, whereas bindToInsertValues leaves it out for the database to assign.
        contentValues.put(FileRecordColumns.ID.getCursorKey(), Long.valueOf(uploadUrl.rowId));
        contentValues.put(FileRecordColumns.FILE_ID.getCursorKey(), Long.valueOf(uploadUrl.timestamp));
        if (uploadUrl.label != null) {
            contentValues.put(FileRecordColumns.URL.getCursorKey(), uploadUrl.label);
        } else {
            contentValues.putNull(FileRecordColumns.URL.getCursorKey());
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Model model, int i) {
        TimestampedLabel uploadUrl = (TimestampedLabel) model;
        // Positions are offset by i so these two values can follow parameters bound earlier: with
        // i = 0, fileId_id goes to slot 1 and url to slot 2.
        databaseStatement.bindLong(i + 1, uploadUrl.timestamp);
        String str = uploadUrl.label;
        if (str != null) {
            databaseStatement.bindString(i + 2, str);
        } else {
            databaseStatement.bindNull(i + 2);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Model model) {
        TimestampedLabel uploadUrl = (TimestampedLabel) model;
        contentValues.put(FileRecordColumns.FILE_ID.getCursorKey(), Long.valueOf(uploadUrl.timestamp));
        if (uploadUrl.label != null) {
            contentValues.put(FileRecordColumns.URL.getCursorKey(), uploadUrl.label);
        } else {
            contentValues.putNull(FileRecordColumns.URL.getCursorKey());
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Model model) {
        TimestampedLabel uploadUrl = (TimestampedLabel) model;
        // Fixed positions 1 to 3 match the id, fileId_id, url order of the compiled query.
        databaseStatement.bindLong(1, uploadUrl.rowId);
        databaseStatement.bindLong(2, uploadUrl.timestamp);
        String str = uploadUrl.label;
        if (str != null) {
            databaseStatement.bindString(3, str);
        } else {
            databaseStatement.bindNull(3);
        }
    }

    @Override
    public final boolean exists(Model model, DatabaseWrapper databaseWrapper) {
        TimestampedLabel uploadUrl = (TimestampedLabel) model;
        // Unsaved rows are answered without running a query.
        if (uploadUrl.rowId <= 0) {
            return false;
        }
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(FileRecordColumns.ID.eq(uploadUrl.rowId));
        // Counts rows with this id through the given DatabaseWrapper; any count above zero means
        // the row exists.
        if (new Select(new IProperty[]{Method.count()}).from(TimestampedLabel.class).where(clause).count(databaseWrapper) > 0) {
            return true;
        }
        return false;
    }
}
