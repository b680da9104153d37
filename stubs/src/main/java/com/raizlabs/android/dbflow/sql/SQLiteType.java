package com.raizlabs.android.dbflow.sql;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager).
 */
public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
