package com.raizlabs.android.dbflow.sql.language;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a LEFT
 * OUTER JOIN of a SELECT; on(...) gives its conditions and returns to the SELECT's FROM.
 */
public class Join<J, T> {
    private final From<T> from;
    final Class<J> table;
    final ConditionGroup conditions = ConditionGroup.clause();

    Join(From<T> from, Class<J> table) {
        this.from = from;
        this.table = table;
    }

    public From<T> on(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
        return from;
    }
}
