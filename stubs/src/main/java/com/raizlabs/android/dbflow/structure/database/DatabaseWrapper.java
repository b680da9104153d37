/*
 * Lacks DBFlow's query, insert, update and delete calls.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager).
 */
public interface DatabaseWrapper {
    void execSQL(String query);

    Cursor rawQuery(String query, String[] selectionArgs);

    DatabaseStatement compileStatement(String rawQuery);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
