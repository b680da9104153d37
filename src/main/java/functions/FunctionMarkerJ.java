/*
 * Adds no members to FunctionDelegate and serves only as a distinct type.
 */
package functions;

import app.lazy.FunctionDelegate;

public interface FunctionMarkerJ extends FunctionDelegate {
}
