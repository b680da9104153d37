/*
 * Collects the filters and choices for one category. The constructor starts all three lists empty,
 * so none is null at first; only filters can later be replaced.
 */
package app.camera.session;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems;

import java.util.ArrayList;

public final class CategoryGroup {
    public LanvoToFilteringItems.Companion.ItemCategory category;

    public ArrayList filters;

    public final ArrayList<ArrayList<String>> selectedValues;

    public final ArrayList<ArrayList<LanvoToSelection>> options;

    public CategoryGroup(LanvoToFilteringItems.Companion.ItemCategory category) {
        this.category = category;
        this.filters = new ArrayList();
        this.selectedValues = new ArrayList<>();
        this.options = new ArrayList<>();
    }
}
