package app.camera.session;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems$Companion$ItemCategory;

import java.util.ArrayList;

/**
 * allItems and filteredItems start empty and are never replaced. selectedItems starts empty but
 * can be reassigned.
 */
public final class GalleryFilterBuilder
{

    public FilteringItems$Companion$ItemCategory category;
    public final ArrayList allItems = new ArrayList();
    public final ArrayList filteredItems = new ArrayList();
    public ArrayList selectedItems;

    public GalleryFilterBuilder(FilteringItems$Companion$ItemCategory category)
    {
        selectedItems = new ArrayList();
        this.category = category;
    }
}
