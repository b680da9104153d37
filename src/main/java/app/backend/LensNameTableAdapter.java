/*
 * DBFlow model adapter that maps StringHolder objects to the lens_name table. The table has an
 * auto-incrementing integer id and a NOT NULL lensName text column. The adapter binds a holder's
 * fields to content values and prepared statements, reads them back from cursors, builds the
 * primary-key condition, and writes a generated id back into the holder. A rowId of zero or less
 * is treated by exists as never stored.
 */
package app.backend;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LensNameTableAdapter extends ModelAdapter<StringHolder> {
    public LensNameTableAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, StringHolder stringHolder) {
        // Unlike the insert variants, this binding includes the id, so it can target an existing
        // row.
        contentValues.put(LensPropertyNames.idProperty.getCursorKey(), Long.valueOf(stringHolder.rowId));
        if (stringHolder.value != null) {
            contentValues.put(LensPropertyNames.lensNameProperty.getCursorKey(), stringHolder.value);
        } else {
            // A null value is bound as SQL NULL, which the NOT NULL constraint on lensName rejects
            // on write.
            contentValues.putNull(LensPropertyNames.lensNameProperty.getCursorKey());
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, StringHolder stringHolder, int start) {
        if (stringHolder.value != null) {
            databaseStatement.bindString(start + 1, stringHolder.value);
        } else {
            databaseStatement.bindNull(start + 1);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, StringHolder stringHolder) {
        // The id is left out so that the database generates it.
        if (stringHolder.value != null) {
            contentValues.put(LensPropertyNames.lensNameProperty.getCursorKey(), stringHolder.value);
        } else {
            contentValues.putNull(LensPropertyNames.lensNameProperty.getCursorKey());
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, StringHolder stringHolder) {
        // Positions 1 and 2 match the id and lensName placeholders of the compiled statement
        // query.
        databaseStatement.bindLong(1, stringHolder.rowId);
        if (stringHolder.value != null) {
            databaseStatement.bindString(2, stringHolder.value);
        } else {
            databaseStatement.bindNull(2);
        }
    }

    @Override
    public final boolean exists(StringHolder stringHolder, DatabaseWrapper databaseWrapper) {
        // A rowId of zero or less returns false without touching the database. Otherwise the
        // holder exists when at least one row has its id.
        return stringHolder.rowId > 0 && new Select(Method.count()).from(StringHolder.class).where(getPrimaryConditionClause(stringHolder)).count(databaseWrapper) > 0;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return new IProperty[]{LensPropertyNames.idProperty, LensPropertyNames.lensNameProperty};
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the column declared AUTOINCREMENT in the creation query, so generated ids are
        // written back through updateAutoIncrement.
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(StringHolder stringHolder) {
        return Long.valueOf(stringHolder.rowId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `lens_name`(`id`,`lensName`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `lens_name`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lensName` TEXT NOT NULL);";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `lens_name`(`lensName`) VALUES (?)";
    }

    @Override
    public final Class getModelClass() {
        return StringHolder.class;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(StringHolder stringHolder) {
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(LensPropertyNames.idProperty.eq(stringHolder.rowId));
        return conditionGroup;
    }

    @Override
    public final BaseProperty getProperty(String str) {
        LongProperty longProperty = LensPropertyNames.idProperty;
        // The name is brought to backtick-quoted form before matching, because the cases compare
        // against quoted column names.
        switch (QueryBuilder.quoteIfNeeded(str)) {
            case "`id`":
                return LensPropertyNames.idProperty;
            case "`lensName`":
                return LensPropertyNames.lensNameProperty;
            default:
                // Any name other than the table's two columns is rejected here rather than
                // returning a default property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`lens_name`";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, StringHolder stringHolder) {
        // A column missing from the cursor (index -1) or holding NULL leaves rowId at 0, so a
        // partial projection still loads.
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            stringHolder.rowId = cursor.getLong(columnIndex);
        } else {
            stringHolder.rowId = 0;
        }
        columnIndex = cursor.getColumnIndex("lensName");
        // A missing or NULL lensName column sets the value to null.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            stringHolder.value = null;
        } else {
            stringHolder.value = cursor.getString(columnIndex);
        }
    }

    @Override
    public final StringHolder newInstance() {
        return new StringHolder();
    }

    @Override
    public final void updateAutoIncrement(StringHolder stringHolder, Number number) {
        // Called with the id generated by an insert; the number is narrowed to long with
        // longValue.
        stringHolder.rowId = number.longValue();
    }
}
