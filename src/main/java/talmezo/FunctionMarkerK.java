/*
 * PtpResponse subtype with no members of its own; ProviderHost.getOptions returns it.
 */
package talmezo;

import model.PtpResponse;

public interface FunctionMarkerK extends PtpResponse {
}
