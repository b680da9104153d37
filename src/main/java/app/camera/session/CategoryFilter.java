/*
 * Plain mutable holder for one filter: whether it is on, its category, and an untyped list of
 * details.
 */
package app.camera.session;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems;

import java.util.ArrayList;

public final class CategoryFilter {
    public boolean enabled;

    /**
     * Category for filtering
     */
    public LanvoToFilteringItems.Companion.ItemCategory category;

    /**
     * Filtering Details
     */
    public ArrayList items;
}
