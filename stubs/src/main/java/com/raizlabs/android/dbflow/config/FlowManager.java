package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

/**
 * Replacement of DBFlow 4 (not served): the app's SQLite databases over android.database.sqlite.
 * init loads the app's generated com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, which
 * names the databases, their table adapters, migrations and type converters. Values always reach
 * SQL as bound parameters.
 */
public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        if (context != null && holder != null) {
            return;
        }
        context = config.getContext();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // DBFlow only logs a warning when the generated holder is missing; here init fails
            // instead.
            throw new IllegalStateException("The GeneratedDatabaseHolder could not be found", e);
        }
    }

    /** Closes every database and forgets the configuration, so that the next init starts anew. */
    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.databases.values()) {
                definition.close();
            }
        }
        holder = null;
        context = null;
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) was not called");
        }
        return context;
    }

    static synchronized DatabaseHolder holder() {
        getContext();
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = holder().databases.get(databaseClass);
        if (definition == null) {
            // DBFlow throws its InvalidDBConfiguration here and in the lookups below; this
            // replacement throws IllegalArgumentException.
            throw new IllegalArgumentException("Database: " + databaseClass.getName() + " is not a registered Database.");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseDefinition definition : holder().databases.values()) {
            if (definition.getModelAdapterForTable(table) != null || definition.getQueryModelAdapterForQueryClass(table) != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database.");
    }

    public static ModelAdapter getModelAdapter(Class<?> table) {
        ModelAdapter adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("Cannot find ModelAdapter for " + table.getName());
        }
        return adapter;
    }

    public static QueryModelAdapter getQueryModelAdapter(Class<?> queryModel) {
        // Gives null when the class is registered only as a table; DBFlow throws when no query
        // model adapter is found.
        return getDatabaseForTable(queryModel).getQueryModelAdapterForQueryClass(queryModel);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> modelClass) {
        return holder().getTypeConverterForClass(modelClass);
    }
}
