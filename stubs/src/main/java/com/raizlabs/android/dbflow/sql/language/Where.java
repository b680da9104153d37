package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): the
 * conditions, order and paging of a query, and its running. Every value is a bound parameter.
 */
public class Where<T> {
    private final From<T> from;
    private final Update<T> update;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(From<T> from, SQLCondition[] conditions) {
        this.from = from;
        this.update = null;
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
    }

    Where(Update<T> update, SQLCondition[] conditions) {
        this.from = null;
        this.update = update;
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
    }

    private Class<T> table() {
        return from != null ? from.table : update.table;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLCondition condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public Where<T> offset(int count) {
        offset = count;
        return this;
    }

    private String sql(List<Object> args) {
        StringBuilder sb = new StringBuilder();
        if (update != null) {
            sb.append(update.sql(args));
        } else if (from.delete != null) {
            sb.append("DELETE FROM ").append(FlowManager.getTableName(table()));
        } else {
            sb.append("SELECT ");
            IProperty[] columns = from.select.properties;
            if (columns == null || columns.length == 0) {
                sb.append('*');
            } else {
                for (int i = 0; i < columns.length; i++) {
                    sb.append(i == 0 ? "" : ",");
                    if (columns[i] instanceof SQLCondition) {
                        // a CASE expression (possibly aliased) keeps its values bound
                        ((SQLCondition) columns[i]).appendTo(sb, args);
                    } else {
                        sb.append(columns[i].getQuery());
                    }
                }
            }
            sb.append(" FROM ").append(tableName());
            for (Join<?, T> join : from.joins) {
                sb.append(" LEFT OUTER JOIN ").append(FlowManager.getTableName(join.table)).append(" ON ");
                join.conditions.appendTo(sb, args);
            }
        }
        if (conditions.size() > 0) {
            sb.append(" WHERE ");
            conditions.appendTo(sb, args);
        }
        if (!orderBy.isEmpty()) {
            sb.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        if (limit >= 0 || offset >= 0) {
            sb.append(" LIMIT ").append(limit).append(offset >= 0 ? " OFFSET " + offset : "");
        }
        return sb.toString();
    }

    private String tableName() {
        ModelAdapter adapter = FlowManager.getDatabaseForTable(table()).getModelAdapterForTable(table());
        if (adapter != null) {
            return adapter.getTableName();
        }
        return FlowManager.getQueryModelAdapter(table()).getTableName();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table()).getWritableDatabase();
    }

    private static String[] strings(List<Object> args) {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = args.get(i);
            values[i] = value == null ? null : String.valueOf(value);
        }
        return values;
    }

    /** As DBFlow's query(): a SELECT returns its cursor, a DELETE or UPDATE runs and returns null. */
    public Cursor query() {
        if (update == null && from.delete == null) {
            return query(database());
        }
        execute(database());
        return null;
    }

    /**
     * Every value reaches rawQuery as a string, whereas DBFlow writes numbers into the SQL as
     * number literals; against an operand with no affinity, such as a CASE or COUNT(*), SQLite
     * then compares the number with text, so the result can differ from DBFlow's.
     */
    public Cursor query(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String query = sql(args);
        return database.rawQuery(query, strings(args));
    }

    public List<T> queryList() {
        return queryList(database());
    }

    @SuppressWarnings("unchecked")
    public List<T> queryList(DatabaseWrapper database) {
        List<T> rows = new ArrayList<>();
        Class<T> table = table();
        ModelAdapter adapter = FlowManager.getDatabaseForTable(table).getModelAdapterForTable(table);
        QueryModelAdapter queryAdapter = adapter == null ? FlowManager.getQueryModelAdapter(table) : null;
        try (Cursor cursor = query(database)) {
            while (cursor.moveToNext()) {
                T row = (T) (adapter != null ? adapter.newInstance() : queryAdapter.newInstance());
                if (adapter != null) {
                    adapter.loadFromCursor(cursor, (com.raizlabs.android.dbflow.structure.Model) row);
                } else {
                    queryAdapter.loadFromCursor(cursor, (com.raizlabs.android.dbflow.structure.Model) row);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rows of a SELECT (a join's columns too) read into queryModel through its query model adapter. */
    @SuppressWarnings("unchecked")
    public <Q> List<Q> queryCustomList(Class<Q> queryModel) {
        List<Q> rows = new ArrayList<>();
        QueryModelAdapter queryAdapter = FlowManager.getQueryModelAdapter(queryModel);
        try (Cursor cursor = query(database())) {
            while (cursor.moveToNext()) {
                Q row = (Q) queryAdapter.newInstance();
                queryAdapter.loadFromCursor(cursor, (com.raizlabs.android.dbflow.structure.Model) row);
                rows.add(row);
            }
        }
        return rows;
    }

    public T querySingle() {
        if (limit < 0) {
            limit = 1;
        }
        List<T> rows = queryList();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper database) {
        try (Cursor cursor = query(database)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public boolean hasData() {
        return !queryList().isEmpty();
    }

    public void execute() {
        execute(database());
    }

    /**
     * Unlike DBFlow, which runs the statement through the wrapper it is given, this casts the
     * wrapper to AndroidDatabase, so any other DatabaseWrapper throws ClassCastException.
     */
    public void execute(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String query = sql(args);
        ((AndroidDatabase) database).getDatabase().execSQL(query, args.toArray());
    }
}
