package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a column
 * of a table.
 */
public class Property<T> extends BaseProperty<Property<T>> {
    public Property(Class<?> table, String columnName) {
        super(table, columnName, false);
    }

    Property(Class<?> table, String columnName, boolean qualified) {
        super(table, columnName, qualified);
    }

    /** The column, or a CASE expression, selected under the name alias. */
    public Property<T> as(String alias) {
        return new AliasedProperty<>(this, alias);
    }

    /** The column named with its table, for queries over more than one table. */
    public Property<T> withTable() {
        return new Property<>(table, columnName, true);
    }
}
