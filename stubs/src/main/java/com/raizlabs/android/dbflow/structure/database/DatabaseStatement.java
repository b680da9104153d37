package com.raizlabs.android.dbflow.structure.database;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a
 * compiled statement with bound parameters.
 */
public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    long executeInsert();

    long executeUpdateDelete();

    void execute();

    void close();
}
