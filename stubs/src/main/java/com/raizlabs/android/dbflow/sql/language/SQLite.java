package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): where the
 * SELECT, UPDATE and DELETE builders start.
 */
public final class SQLite {
    private SQLite() {
    }

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /**
     * The given properties are ignored; DBFlow counts them, but this always selects COUNT(*).
     */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(Method.count());
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static Case caseWhen(SQLCondition condition) {
        return new Case(condition);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
