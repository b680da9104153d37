package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a column
 * name, as Condition.column and the selected columns' aliases take it.
 */
public final class NameAlias {
    private final String query;

    public NameAlias(String query) {
        this.query = query;
    }

    /** The bare name, without quotes or table. */
    public String name() {
        String name = query.substring(query.lastIndexOf('.') + 1);
        return QueryBuilder.stripQuotes(name);
    }

    public String getQuery() {
        return query;
    }
}
