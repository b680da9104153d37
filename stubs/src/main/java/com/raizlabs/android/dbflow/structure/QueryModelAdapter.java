/*
 * Rows are built by reflection through ModelAdapter.instantiate, not by generated code.
 */
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): fills a
 * query model from a cursor row.
 */
public abstract class QueryModelAdapter {
    protected final DatabaseDefinition databaseDefinition;

    public QueryModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class getModelClass();

    public abstract void loadFromCursor(Cursor cursor, Model model);

    public Model newInstance() {
        return ModelAdapter.instantiate(getModelClass());
    }

    public String getTableName() {
        throw new UnsupportedOperationException(getModelClass().getSimpleName() + " is a query model and has no table");
    }
}
