package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager).
 */
public class Select {
    final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, null, table);
    }
}
