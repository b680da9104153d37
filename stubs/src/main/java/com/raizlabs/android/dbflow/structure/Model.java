package com.raizlabs.android.dbflow.structure;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a row
 * that can write itself through its table's adapter.
 */
public interface Model {
    boolean save();

    long insert();

    boolean update();

    boolean delete();

    boolean exists();
}
