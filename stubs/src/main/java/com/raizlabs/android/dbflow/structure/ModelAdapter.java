/*
 * Every write here goes straight to the SQLiteDatabase behind the wrapper, with ContentValues and
 * the primary-key clause, and no model-change notification is sent, whereas DBFlow's adapter
 * writes through compiled statements and notifies listeners after a write.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): the table
 * of one model class, as the app's generated adapters describe it. Saving inserts a row that does
 * not exist yet and updates one that does; values go through ContentValues.
 */
public abstract class ModelAdapter<T extends Model> {
    protected final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class getModelClass();

    public abstract String getTableName();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract String getCreationQuery();

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public void bindToContentValues(ContentValues contentValues, T model) {
        bindToInsertValues(contentValues, model);
    }

    public void bindToInsertStatement(DatabaseStatement statement, T model, int offset) {
    }

    public void bindToStatement(DatabaseStatement statement, T model) {
    }

    public IProperty[] getAllColumnProperties() {
        return new IProperty[0];
    }

    public BaseProperty getProperty(String columnName) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    public String getCompiledStatementQuery() {
        return null;
    }

    public String getInsertStatementQuery() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public T newInstance() {
        return (T) instantiate(getModelClass());
    }

    /**
     * DBFlow's generated adapters construct the model directly; this stub calls the no-argument
     * constructor by reflection and throws IllegalStateException when there is none.
     */
    static Model instantiate(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Model) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private static SQLiteDatabase database(DatabaseWrapper wrapper) {
        return ((AndroidDatabase) wrapper).getDatabase();
    }

    private String table() {
        return QueryBuilder.stripQuotes(getTableName());
    }

    private String primaryWhere(T model, List<Object> args) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendTo(where, args);
        return where.toString();
    }

    private static String[] strings(List<Object> args) {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return values;
    }

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    public boolean exists(T model, DatabaseWrapper database) {
        Number id = getAutoIncrementingId(model);
        if (id != null && id.longValue() <= 0) {
            return false;
        }
        List<Object> args = new ArrayList<>();
        String where = primaryWhere(model, args);
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " WHERE " + where, strings(args))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    public long insert(T model) {
        return insert(model, databaseDefinition.getWritableDatabase());
    }

    public long insert(T model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        long id = database(database).insertOrThrow(table(), null, values);
        if (id >= 0) {
            updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean update(T model) {
        return update(model, databaseDefinition.getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper database) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<Object> args = new ArrayList<>();
        String where = primaryWhere(model, args);
        return database(database).update(table(), values, where, strings(args)) > 0;
    }

    public boolean save(T model) {
        return save(model, databaseDefinition.getWritableDatabase());
    }

    /**
     * DBFlow's save tries an insert when the update of a row that exists fails; here the update's
     * result is returned as it is.
     */
    public boolean save(T model, DatabaseWrapper database) {
        if (exists(model, database)) {
            return update(model, database);
        }
        return insert(model, database) >= 0;
    }

    public boolean delete(T model) {
        return delete(model, databaseDefinition.getWritableDatabase());
    }

    public boolean delete(T model, DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String where = primaryWhere(model, args);
        return database(database).delete(table(), where, strings(args)) > 0;
    }
}
