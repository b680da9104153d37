package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a column
 * of a table.
 */
public class LongProperty extends BaseProperty<LongProperty> {
    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName, false);
    }

    LongProperty(Class<?> table, String columnName, boolean qualified) {
        super(table, columnName, qualified);
    }

    /** The column named with its table, for queries over more than one table. */
    public LongProperty withTable() {
        return new LongProperty(table, columnName, true);
    }
}
