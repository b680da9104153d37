package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import android.net.Uri;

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
        } else if (values.length > 0) {
            sql.append('?');
            args.add(toDatabaseValue(values[0]));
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
