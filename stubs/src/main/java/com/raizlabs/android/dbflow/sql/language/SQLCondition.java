package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a piece
 * of a WHERE or SET clause; its values go to args, never into the SQL text.
 */
public interface SQLCondition {
    void appendTo(StringBuilder sql, List<Object> args);
}
