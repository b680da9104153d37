/*
 * Click handler for GalleryFilteringAdapter2 items. It flushes the analytics logger, then asks the
 * adapter's TaggedDelegate to toggle the filter item at the stored position within the adapter's
 * category.
 */
package app.gallery.ui;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.component.TaggedDelegate;

public final class SelectClickListener implements View.OnClickListener {

    public final int type;

    public final GalleryFilteringAdapter2 adapter;

    public final int position;

    public SelectClickListener(GalleryFilteringAdapter2 adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both type values lead to the same call, so the branch does not change the result.
        switch (this.type) {
            case 0:
                // The flush always runs before the toggle call in either branch.
                AnalyticsLogger.flush();
                GalleryFilteringAdapter2 owner = this.adapter;
                // The listener is fetched at click time, so a listener replaced on the adapter
                // after construction is the one called.
                TaggedDelegate listener = owner.getListener();
                int index = this.position;
                // Passes 0 as the second argument, where ClickListener passes columnCount.
                // categoryIndex is read at click time.
                listener.toggleFilterItem(owner.getCategoryIndex(), 0, index);

                break;

            default:
                AnalyticsLogger.flush();
                GalleryFilteringAdapter2 owner2 = this.adapter;
                TaggedDelegate listener2 = owner2.getListener();
                int index2 = this.position;
                listener2.toggleFilterItem(owner2.getCategoryIndex(), 0, index2);

                break;
        }
    }
}
