package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.transaction.ITransaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the DBFlow 4 replacement (see FlowManager): one SQLite database, its tables and its
 * migrations. The file is created with every table's creation query; an older file is brought up
 * by the migrations registered for each later version, in order.
 */
public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private final Map<Class<?>, QueryModelAdapter> queryModelAdapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private AndroidDatabase database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(getAssociatedDatabaseClassFile(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected void addQueryModelAdapter(QueryModelAdapter adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(getAssociatedDatabaseClassFile(), this);
        queryModelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected void addMigration(int version, Migration migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public QueryModelAdapter getQueryModelAdapterForQueryClass(Class<?> queryModel) {
        return queryModelAdapters.get(queryModel);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            // This helper never turns on SQLite foreign keys and reads no migration SQL files from
            // assets; DBFlow's helper does both, the first when the database asks for foreign
            // keys.
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    AndroidDatabase wrapper = new AndroidDatabase(db);
                    for (ModelAdapter adapter : modelAdapters.values()) {
                        wrapper.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    AndroidDatabase wrapper = new AndroidDatabase(db);
                    for (ModelAdapter adapter : modelAdapters.values()) {
                        wrapper.execSQL(adapter.getCreationQuery());
                    }
                    for (Map.Entry<Integer, List<Migration>> step : migrations.subMap(oldVersion, false, newVersion, true).entrySet()) {
                        for (Migration migration : step.getValue()) {
                            migration.onPreMigrate();
                            migration.migrate(wrapper);
                            migration.onPostMigrate();
                        }
                    }
                }
            };
            database = new AndroidDatabase(helper.getWritableDatabase());
        }
        return database;
    }

    /** Runs transaction in one SQLite transaction: all of it is kept, or none of it when it throws. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper db = getWritableDatabase();
        db.beginTransaction();
        try {
            transaction.execute(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }
}
