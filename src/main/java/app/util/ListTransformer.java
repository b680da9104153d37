/*
 * Declares a single operation that turns a list and a string prefix into a list.
 */
package app.util;

import java.util.List;

public abstract class ListTransformer {
    public abstract List transform(List changelist, String prefix);
}
