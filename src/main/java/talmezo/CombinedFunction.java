/*
 * Merges CallableMember and ProviderHost into one type without adding members.
 */
package talmezo;

import model.CallableMember;

public interface CombinedFunction extends CallableMember, ProviderHost {
}
