package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a column
 * of a table and the conditions built on it.
 */
public abstract class BaseProperty<P extends BaseProperty<P>> implements IProperty {
    final Class<?> table;
    final String columnName;
    final boolean qualified;

    BaseProperty(Class<?> table, String columnName, boolean qualified) {
        this.table = table;
        this.columnName = columnName;
        this.qualified = qualified;
    }

    @Override
    public String getCursorKey() {
        return QueryBuilder.stripQuotes(columnName);
    }

    @Override
    public String getQuery() {
        String column = QueryBuilder.quoteIfNeeded(columnName);
        return qualified && table != null ? FlowManager.getTableName(table) + "." + column : column;
    }

    public NameAlias getNameAlias() {
        return new NameAlias(getQuery());
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public Condition eq(Object value) { return ConditionFactory.make(getQuery(), "=", value); }
    public Condition is(Object value) { return eq(value); }
    /** This column equals another column, as in a join's ON; an expression (CASE) keeps its own SQL. */
    public Condition is(IProperty column) {
        if (column instanceof SQLCondition) {
            return eq(column);
        }
        return ConditionFactory.make(getQuery(), "=", (SQLCondition) (sql, args) -> sql.append(column.getQuery()));
    }
    public Condition notEq(Object value) { return ConditionFactory.make(getQuery(), "!=", value); }
    public Condition isNot(Object value) { return notEq(value); }
    public Condition greaterThan(Object value) { return ConditionFactory.make(getQuery(), ">", value); }
    public Condition greaterThanOrEq(Object value) { return ConditionFactory.make(getQuery(), ">=", value); }
    public Condition lessThan(Object value) { return ConditionFactory.make(getQuery(), "<", value); }
    public Condition lessThanOrEq(Object value) { return ConditionFactory.make(getQuery(), "<=", value); }
    public Condition like(String value) { return ConditionFactory.make(getQuery(), " LIKE ", value); }
    public Condition isNull() { return ConditionFactory.make(getQuery(), " IS NULL"); }
    public Condition isNotNull() { return ConditionFactory.make(getQuery(), " IS NOT NULL"); }

    public Condition in(Object first, Object... rest) {
        return ConditionFactory.make(getQuery(), " IN ", ConditionFactory.join(first, rest));
    }

    public Condition notIn(Object first, Object... rest) {
        return ConditionFactory.make(getQuery(), " NOT IN ", ConditionFactory.join(first, rest));
    }
}
