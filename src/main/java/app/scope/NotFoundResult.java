/*
 * Field-less LookupResult reached through a shared static instance.
 */
package app.scope;

import app.util.LookupResult;

public final class NotFoundResult extends LookupResult {
    public static final NotFoundResult instance = new NotFoundResult();
}
