package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): column,
 * operator and the values it is compared with.
 */
public class Condition implements SQLCondition {
    private final String column;
    private final String operation;
    private final Object[] values;

    public Condition(String column, String operation, Object... values) {
        this.column = column;
        this.operation = operation;
        this.values = values;
    }

    /**
     * Each value becomes a ? with its value added to args, whereas DBFlow writes the value into
     * the SQL text as an escaped literal.
     */
    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(column).append(operation);
        if (operation.endsWith("IN ")) {
            sql.append('(');
            for (int i = 0; i < values.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(toDatabaseValue(values[i]));
            }
            sql.append(')');
        } else if (values.length > 0 && values[0] instanceof SQLCondition) {
            ((SQLCondition) values[0]).appendTo(sql, args);
        } else if (values.length > 0) {
            sql.append('?');
            args.add(toDatabaseValue(values[0]));
        }
    }

    /** A condition on the named column, completed by in or notIn. */
    public static Condition column(NameAlias alias) {
        return new Condition(alias.getQuery(), "");
    }

    public In in(Object first, Object... rest) {
        return new In(column, " IN ", join(first, rest));
    }

    public In notIn(Object first, Object... rest) {
        return new In(column, " NOT IN ", join(first, rest));
    }

    private static Object[] join(Object first, Object[] rest) {
        List<Object> values = new ArrayList<>();
        if (first instanceof Collection) {
            values.addAll((Collection<?>) first);
        } else {
            values.add(first);
        }
        values.addAll(Arrays.asList(rest));
        return values.toArray();
    }

    /** column IN (values) or column NOT IN (values). */
    public static class In extends Condition {
        In(String column, String operation, Object[] values) {
            super(column, operation, values);
        }
    }

    /** The value as its column stores it: converted, then Boolean as 1/0 and enums by name. */
    @SuppressWarnings("unchecked")
    public static Object toDatabaseValue(Object value) {
        if (value == null) {
            return null;
        }
        TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
        if (converter != null) {
            value = converter.getDBValue(value);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Uri) {
            return value.toString();
        }
        return value;
    }
}
