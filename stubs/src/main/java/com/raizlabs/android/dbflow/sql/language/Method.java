package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): SQL
 * functions used as selected columns.
 */
public final class Method {
    private Method() {
    }

    public static Property count(IProperty... properties) {
        return new Property(null, "COUNT(*)");
    }
}
