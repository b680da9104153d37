/*
 * Maps TimedEntry objects to rows of the registered_camera_info table for the DBFlow ORM. rowId
 * goes to id, title to name, description to guid, startDate to lastPairingDate and endDate to
 * lastConnectDate, and the two dates are stored as longs through a DateConverter. Every write path
 * goes through bindStatementValues or putContentValues, so the four data columns share one order
 * and one null rule. Reads go through loadFromCursor. id auto-increments, and the generated value
 * is copied back into rowId.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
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

import java.util.Date;

public final class RegisteredCameraInfoAdapter extends ModelAdapter {
    public final DateConverter dateConverter;

    public RegisteredCameraInfoAdapter(GeneratedDatabaseHolder generatedDatabaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the holder's Date converter is a DateConverter. This one instance
        // converts in both directions: Date to long when binding, and long to Date when loading.
        this.dateConverter = (DateConverter) generatedDatabaseHolder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final String getTableName() {
        return "`registered_camera_info`";
    }

    @Override
    public final Model newInstance() {
        return new TimedEntry();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so that AUTOINCREMENT assigns it. bindStatementValues fills the four
        // placeholders at offset 0.
        return "INSERT INTO `registered_camera_info`(`name`,`guid`,`lastPairingDate`,`lastConnectDate`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Puts id at the first placeholder, so bindToStatement binds rowId at 1 and the other four
        // columns move to 2 through 5.
        return "INSERT INTO `registered_camera_info`(`id`,`name`,`guid`,`lastPairingDate`,`lastConnectDate`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return new IProperty[]{PairedDeviceProperties.ID, PairedDeviceProperties.NAME, PairedDeviceProperties.GUID, PairedDeviceProperties.LAST_PAIRING_DATE, PairedDeviceProperties.LAST_CONNECT_DATE};
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Model model, int i10) {
        // The offset is passed straight through. With offset 0, name binds at 1, guid at 2,
        // lastPairingDate at 3 and lastConnectDate at 4, which matches the insert query.
        bindStatementValues(databaseStatement, (TimedEntry) model, i10);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Model model) {
        TimedEntry timedEntry = (TimedEntry) model;
        // Unlike bindToInsertValues, this path also writes id, using the model's current rowId as
        // it is.
        contentValues.put(PairedDeviceProperties.ID.getCursorKey(), Long.valueOf(timedEntry.rowId));
        putContentValues(contentValues, timedEntry);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Model model) {
        // Omits id so that an insert lets the database generate it.
        putContentValues(contentValues, (TimedEntry) model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Model model) {
        TimedEntry timedEntry = (TimedEntry) model;
        databaseStatement.bindLong(1, timedEntry.rowId);
        // Offset 1 moves the data columns one place to the right, because position 1 already holds
        // id.
        bindStatementValues(databaseStatement, timedEntry, 1);
    }

    /**
     * Copies the id generated on insert back into the model, so later updates and exists checks
     * match the new row.
     */
    @Override
    public final void updateAutoIncrement(Model model, Number number) {
        ((TimedEntry) model).rowId = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Model model) {
        return Long.valueOf(((TimedEntry) model).rowId);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Class getModelClass() {
        return TimedEntry.class;
    }

    @Override
    public final boolean exists(Model model, DatabaseWrapper databaseWrapper) {
        TimedEntry timedEntry = (TimedEntry) model;
        // A rowId of 0 or less counts as never saved and returns false without a query. Otherwise
        // the row exists only if a COUNT over the id clause is above zero.
        if (timedEntry.rowId > 0) {
            return new Select(Method.count()).from(TimedEntry.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
        }
        return false;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Model model) {
        TimedEntry timedEntry = (TimedEntry) model;
        // The primary key is id alone, so rows are matched by rowId only.
        return ConditionGroup.clause().and(PairedDeviceProperties.ID.eq(timedEntry.rowId));
    }

    @Override
    public final String getCreationQuery() {
        // name, guid and lastPairingDate are NOT NULL, so a model with a null title, description
        // or startDate cannot be written. lastConnectDate may be null.
        return "CREATE TABLE IF NOT EXISTS `registered_camera_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT NOT NULL,`guid` TEXT NOT NULL,`lastPairingDate` INTEGER NOT NULL,`lastConnectDate` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Model model) {
        TimedEntry timedEntry = (TimedEntry) model;
        int columnIndex = cursor.getColumnIndex("id");
        // getColumnIndex returns -1 when the cursor lacks the column. That case and SQL NULL both
        // reset the field, so a reused model keeps no value from an earlier row.
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            timedEntry.rowId = cursor.getLong(columnIndex);
        } else {
            timedEntry.rowId = 0L;
        }
        int columnIndex2 = cursor.getColumnIndex("name");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            timedEntry.title = cursor.getString(columnIndex2);
        } else {
            timedEntry.title = null;
        }
        int columnIndex3 = cursor.getColumnIndex("guid");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            timedEntry.description = cursor.getString(columnIndex3);
        } else {
            timedEntry.description = null;
        }
        int columnIndex4 = cursor.getColumnIndex("lastPairingDate");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            // The stored long goes back through the same converter that produced it when the row
            // was written.
            timedEntry.startDate = this.dateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex4)));
        } else {
            timedEntry.startDate = null;
        }
        int columnIndex5 = cursor.getColumnIndex("lastConnectDate");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            timedEntry.endDate = this.dateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex5)));
        } else {
            timedEntry.endDate = null;
        }
    }

    @Override
    public final BaseProperty getProperty(String str) {
        LongProperty longProperty = PairedDeviceProperties.ID;
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        quoteIfNeeded.getClass();
        // The cases are backtick-quoted names, so the argument matches only in that quoted form,
        // e.g. `guid` returns GUID. Any other name throws IllegalArgumentException.
        switch (quoteIfNeeded) {
            case "`guid`":
                return PairedDeviceProperties.GUID;
            case "`name`":
                return PairedDeviceProperties.NAME;
            case "`id`":
                return PairedDeviceProperties.ID;
            case "`lastPairingDate`":
                return PairedDeviceProperties.LAST_PAIRING_DATE;
            case "`lastConnectDate`":
                return PairedDeviceProperties.LAST_CONNECT_DATE;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * offset is the index just before the first data column: 0 for the insert query, and 1 for the
     * compiled query whose first placeholder is id. A null value is bound as SQL NULL instead of
     * being skipped, so the positions never shift.
     */
    public final void bindStatementValues(DatabaseStatement databaseStatement, TimedEntry timedEntry, int offset) {
        String title = timedEntry.title;
        if (title != null) {
            databaseStatement.bindString(offset + 1, title);
        } else {
            databaseStatement.bindNull(offset + 1);
        }
        String description = timedEntry.description;
        if (description != null) {
            databaseStatement.bindString(offset + 2, description);
        } else {
            databaseStatement.bindNull(offset + 2);
        }
        Date startDate = timedEntry.startDate;
        // endValue starts as null and is filled only when endDate is set, so a missing end date,
        // or a null result from the converter, binds NULL at offset + 4.
        Long endValue = null;
        Long startValue = startDate != null ? this.dateConverter.getDBValue(startDate) : null;
        if (startValue != null) {
            databaseStatement.bindLong(offset + 3, startValue.longValue());
        } else {
            databaseStatement.bindNull(offset + 3);
        }
        Date endDate = timedEntry.endDate;
        if (endDate != null) {
            endValue = this.dateConverter.getDBValue(endDate);
        }
        if (endValue != null) {
            databaseStatement.bindLong(offset + 4, endValue.longValue());
        } else {
            databaseStatement.bindNull(offset + 4);
        }
    }

    /**
     * Uses the same null rules as bindStatementValues, but keys each value by its property's
     * cursor key instead of by position. id is not put here.
     */
    public final void putContentValues(ContentValues contentValues, TimedEntry timedEntry) {
        String title = timedEntry.title;
        if (title != null) {
            contentValues.put(PairedDeviceProperties.NAME.getCursorKey(), title);
        } else {
            contentValues.putNull(PairedDeviceProperties.NAME.getCursorKey());
        }
        String description = timedEntry.description;
        if (description != null) {
            contentValues.put(PairedDeviceProperties.GUID.getCursorKey(), description);
        } else {
            contentValues.putNull(PairedDeviceProperties.GUID.getCursorKey());
        }
        Date startDate = timedEntry.startDate;
        Long endValue = null;
        Long startValue = startDate != null ? this.dateConverter.getDBValue(startDate) : null;
        if (startValue != null) {
            contentValues.put(PairedDeviceProperties.LAST_PAIRING_DATE.getCursorKey(), startValue);
        } else {
            contentValues.putNull(PairedDeviceProperties.LAST_PAIRING_DATE.getCursorKey());
        }
        Date endDate = timedEntry.endDate;
        if (endDate != null) {
            endValue = this.dateConverter.getDBValue(endDate);
        }
        if (endValue != null) {
            contentValues.put(PairedDeviceProperties.LAST_CONNECT_DATE.getCursorKey(), endValue);
        } else {
            contentValues.putNull(PairedDeviceProperties.LAST_CONNECT_DATE.getCursorKey());
        }
    }
}
