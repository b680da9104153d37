/*
 * Nested-list holder holding a public child RecyclerView field, null after construction.
 */
package app.gallery.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedListHolder extends BaseNestedHolder {
    public RecyclerView childList;

    public NestedListHolder(View view) {
        super(view);
    }
}
