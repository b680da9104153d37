package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a
 * CASE WHEN ... THEN ... ELSE ... END expression. Its values are bound parameters; a column given as
 * a value is named.
 */
public final class Case {
    private final List<SQLCondition> whens = new ArrayList<>();
    private final List<Object> thens = new ArrayList<>();
    private Object elseValue;
    private boolean hasElse;

    Case(SQLCondition when) {
        whens.add(when);
    }

    public Case when(SQLCondition condition) {
        whens.add(condition);
        return this;
    }

    public Case then(Object value) {
        thens.add(value);
        return this;
    }

    public Case _else(Object value) {
        elseValue = value;
        hasElse = true;
        return this;
    }

    public Property end() {
        return new Expression();
    }

    /**
     * A plain THEN or ELSE value is bound as a ? here, whereas DBFlow writes it into the CASE text
     * as a literal.
     */
    private static void appendValue(StringBuilder sql, List<Object> args, Object value) {
        if (value instanceof SQLCondition) {
            ((SQLCondition) value).appendTo(sql, args);
        } else if (value instanceof IProperty) {
            sql.append(((IProperty) value).getQuery());
        } else {
            sql.append('?');
            args.add(Condition.toDatabaseValue(value));
        }
    }

    /** The CASE expression as a column: compared with, assigned or selected. */
    final class Expression extends Property implements SQLCondition {
        Expression() {
            super(null, "CASE");
        }

        @Override
        public void appendTo(StringBuilder sql, List<Object> args) {
            sql.append("CASE");
            for (int i = 0; i < whens.size(); i++) {
                sql.append(" WHEN ");
                whens.get(i).appendTo(sql, args);
                sql.append(" THEN ");
                appendValue(sql, args, i < thens.size() ? thens.get(i) : null);
            }
            if (hasElse) {
                sql.append(" ELSE ");
                appendValue(sql, args, elseValue);
            }
            sql.append(" END");
        }
    }
}
