package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): conditions
 * joined by AND or OR, in parentheses.
 */
public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> joins = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        joins.add(" AND ");
        return this;
    }

    public ConditionGroup or(SQLCondition condition) {
        conditions.add(condition);
        joins.add(" OR ");
        return this;
    }

    public int size() {
        return conditions.size();
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(joins.get(i));
            }
            conditions.get(i).appendTo(sql, args);
        }
        sql.append(')');
    }
}
