package com.raizlabs.android.dbflow.sql.language;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager).
 */
public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>(null, this, table);
    }
}
