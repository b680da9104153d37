/*
 * Mutable record of one gallery filter category: its enabled and visible flags and its item
 * strings, all starting at Java defaults.
 */
package app.camera.session;

import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory;

import java.util.ArrayList;

public final class GalleryFilterState
{

    public ItemCategory category;
    public boolean enabled;
    public boolean visible;
    public ArrayList<String> items;

    public GalleryFilterState()
    {
    }
}
