/*
 * Declares a DBFlow query model that adds no fields of its own.
 */
package app.backend;

import com.raizlabs.android.dbflow.structure.BaseQueryModel;

public final class EmptyQueryModel extends BaseQueryModel {
}
