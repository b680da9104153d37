package com.raizlabs.android.dbflow.sql.migration;

/**
 * Part of the DBFlow 4 replacement (see FlowManager).
 */
public abstract class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
