/*
 * Query result row that holds a count plus a minimum and a maximum. These are boxed Floats, so
 * either one can be null.
 */
package app.backend;

import com.raizlabs.android.dbflow.structure.BaseQueryModel;

public final class ValueRangeQueryModel extends BaseQueryModel {

    public long count;
    public Float minValue;
    public Float maxValue;
}
