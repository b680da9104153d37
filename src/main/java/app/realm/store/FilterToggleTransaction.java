/*
 * Applies one boolean either to a network config's secure flag or to one flag of the stored
 * ProfileSettings. Mode picks between the two, and in the second case a filter category ordinal
 * picks the flag.
 */
package app.realm.store;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems;

import app.data.NetworkConfigAccessor;
import app.data.ProfileSettings;

import io.realm.Realm;

import kotlin.NoWhenBranchMatchedException;

public final class FilterToggleTransaction implements Realm.Transaction {
    /**
     * The actual type must match mode: a NetworkConfigAccessor for modes 0 and 1, and an
     * ItemCategory for every other mode, or the cast throws ClassCastException.
     */
    public final Object target;   // NetworkConfigAccessor | LanvoToFilteringItems.Companion.ItemCategory
    public final boolean enabled;
    public final int mode;

    public FilterToggleTransaction(boolean enabled, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void execute(Realm realm) {
        // Modes 0 and 1 behave the same way.
        switch (mode) {
            case 0:
                ((NetworkConfigAccessor) target).setSecure(enabled);
                break;
            case 1:
                ((NetworkConfigAccessor) target).setSecure(enabled);
                break;
            default:
                // Only the first ProfileSettings found is updated; when none exists, target is
                // never cast and nothing is written.
                ProfileSettings st = realm
                        .where(ProfileSettings.class)
                        .findFirst();
                if (st != null) {
                    // Ordinal 0 sets enabled, 1 sets visible, 2 sets locked and 3 sets expanded,
                    // so for example the category at ordinal 2 writes the value into locked; any
                    // higher ordinal throws NoWhenBranchMatchedException.
                    switch (((LanvoToFilteringItems.Companion.ItemCategory) target).ordinal()) {
                        case 0:
                            st.setEnabled(enabled);
                            break;
                        case 1:
                            st.setVisible(enabled);
                            break;
                        case 2:
                            st.setLocked(enabled);
                            break;
                        case 3:
                            st.setExpanded(enabled);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                break;
        }
    }
}
