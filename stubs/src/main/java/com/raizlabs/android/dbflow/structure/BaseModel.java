/*
 * The adapter is looked up through FlowManager on every call, while DBFlow's BaseModel keeps it in
 * a field after the first lookup.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager).
 */
public abstract class BaseModel implements Model {
    @SuppressWarnings("unchecked")
    private ModelAdapter adapter() {
        return FlowManager.getModelAdapter(getClass());
    }

    @Override
    public boolean save() {
        return adapter().save(this);
    }

    @Override
    public long insert() {
        return adapter().insert(this);
    }

    @Override
    public boolean update() {
        return adapter().update(this);
    }

    @Override
    public boolean delete() {
        return adapter().delete(this);
    }

    @Override
    public boolean exists() {
        return adapter().exists(this);
    }

    public boolean save(DatabaseWrapper database) {
        return adapter().save(this, database);
    }

    public long insert(DatabaseWrapper database) {
        return adapter().insert(this, database);
    }

    public boolean update(DatabaseWrapper database) {
        return adapter().update(this, database);
    }

    public boolean delete(DatabaseWrapper database) {
        return adapter().delete(this, database);
    }
}
