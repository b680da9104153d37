package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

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
}
