/*
 * Mutable holder for one selectable filter option: its selection state starts at NON, text fields
 * start empty, index at 0 and active false.
 */
package app.camera.session;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems;
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.SelectedType;

public final class LanvoToSelection {
    public LanvoToFilteringItems.Companion.SelectedType selectedType = SelectedType.NON;

    public String label = "";

    public String keyword = "";

    public int index;

    public final String emptyText;

    public boolean active;

    public LanvoToSelection() {
        emptyText = "";
    }
}
