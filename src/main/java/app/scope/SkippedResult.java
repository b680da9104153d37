/*
 * Another field-less LookupResult, likewise reached through a static instance.
 */
package app.scope;

import app.util.LookupResult;

public final class SkippedResult extends LookupResult {
    public static final SkippedResult instance = new SkippedResult();
}
