package com.raizlabs.android.dbflow.structure;

/**
 * Part of the DBFlow 4 replacement (see com.raizlabs.android.dbflow.config.FlowManager): a row of
 * a query's result, not of a table.
 */
public abstract class BaseQueryModel extends BaseModel {
}
