package app.camera.session;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory;

import java.util.ArrayList;

/**
 * One category's filter: itemKeys names its sub-categories, detailItems holds each one's rows and
 * selectedItems each one's selected values, all three at the same index. selectedItems and
 * detailItems start empty and are never replaced. itemKeys starts empty but can be reassigned.
 */
public final class GalleryFilterBuilder
{

    public ItemCategory category;
    public final ArrayList<ArrayList<String>> selectedItems = new ArrayList<>();
    public final ArrayList<ArrayList<FilteringState>> detailItems = new ArrayList<>();
    public ArrayList<String> itemKeys;

    public GalleryFilterBuilder(ItemCategory category)
    {
        itemKeys = new ArrayList<>();
        this.category = category;
    }
}
