package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager).
 */
final class ConditionFactory {
    private ConditionFactory() {
    }

    static Condition make(String column, String operation, Object... values) {
        return new Condition(column, operation, values);
    }

    static Object[] join(Object first, Object[] rest) {
        List<Object> values = new ArrayList<>();
        if (first instanceof Collection) {
            values.addAll((Collection<?>) first);
        } else {
            values.add(first);
        }
        for (Object value : rest) {
            values.add(value);
        }
        return values.toArray();
    }
}
