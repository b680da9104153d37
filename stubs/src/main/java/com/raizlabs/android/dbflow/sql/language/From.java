package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): the table
 * of a SELECT or DELETE, its joins; where(...) adds its conditions.
 */
public class From<T> {
    final Select select;
    final Delete delete;
    final Class<T> table;
    final List<Join<?, T>> joins = new ArrayList<>();

    From(Select select, Delete delete, Class<T> table) {
        this.select = select;
        this.delete = delete;
        this.table = table;
    }

    public <J> Join<J, T> leftOuterJoin(Class<J> table) {
        Join<J, T> join = new Join<>(this, table);
        joins.add(join);
        return join;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public long count() {
        return where().count();
    }

    public long count(DatabaseWrapper database) {
        return where().count(database);
    }

    public void execute() {
        where().execute();
    }

    public void execute(DatabaseWrapper database) {
        where().execute(database);
    }

    public List<T> queryList(DatabaseWrapper database) {
        return where().queryList(database);
    }
}
