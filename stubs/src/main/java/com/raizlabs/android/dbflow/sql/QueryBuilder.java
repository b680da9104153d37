package com.raizlabs.android.dbflow.sql;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager).
 */
public class QueryBuilder {
    /** Puts backticks around a name that has none. */
    public static String quoteIfNeeded(String name) {
        if (name == null || name.equals("*") || name.contains("(") || (name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }

    public static String stripQuotes(String name) {
        return name == null ? null : name.replace("`", "");
    }
}
