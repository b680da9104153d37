package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): UPDATE
 * with its SET assignments; where(...) then execute() runs it.
 */
public class Update<T> {
    final Class<T> table;
    final List<SQLCondition> assignments = new ArrayList<>();

    Update(Class<T> table) {
        this.table = table;
    }

    public Update<T> set(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            assignments.add(condition);
        }
        return this;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(this, conditions);
    }

    public void execute() {
        new Where<>(this, new SQLCondition[0]).execute();
    }

    String sql(List<Object> args) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(FlowManager.getTableName(table)).append(" SET ");
        for (int i = 0; i < assignments.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            assignments.get(i).appendTo(sb, args);
        }
        return sb.toString();
    }
}
