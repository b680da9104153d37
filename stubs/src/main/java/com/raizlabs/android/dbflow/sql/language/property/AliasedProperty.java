package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a
 * selected column or CASE expression with an alias (Property.as); a CASE's values stay bound.
 */
final class AliasedProperty<T> extends Property<T> implements SQLCondition {
    private final Property<T> inner;
    private final String alias;

    AliasedProperty(Property<T> inner, String alias) {
        super(inner.table, inner.columnName, inner.qualified);
        this.inner = inner;
        this.alias = alias;
    }

    @Override
    public String getQuery() {
        return inner.getQuery() + " AS " + QueryBuilder.quoteIfNeeded(alias);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        if (inner instanceof SQLCondition) {
            ((SQLCondition) inner).appendTo(sql, args);
        } else {
            sql.append(inner.getQuery());
        }
        sql.append(" AS ").append(QueryBuilder.quoteIfNeeded(alias));
    }
}
