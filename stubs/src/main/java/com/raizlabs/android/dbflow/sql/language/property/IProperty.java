package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a column
 * as queries name it.
 */
public interface IProperty {
    /** The column as it appears in SQL, quoted. */
    String getQuery();

    /** The column name as a cursor and ContentValues know it. */
    String getCursorKey();
}
