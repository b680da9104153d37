/*
 * Click handler that flushes the analytics logger, then asks the owning adapter's listener to
 * toggle a filter item, passing the adapter's span and column counts with the stored position.
 */
package app.gallery.ui;

import android.view.View;

import app.analytics.AnalyticsLogger;

public final class ClickListener implements View.OnClickListener {

    public final int type;

    public final GalleryFilteringAdapter adapter;

    public final int position;

    public ClickListener(GalleryFilteringAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches do the same work, so the type value does not change the outcome.
        switch (this.type) {
            case 0:
                AnalyticsLogger.flush();
                // getClickListener().target must be a GalleryFilteringAdapter2 or the cast throws
                // ClassCastException; both counts are read at click time, not at construction.
                GalleryFilteringAdapter owner = this.adapter;
                ((GalleryFilteringAdapter2) owner.getClickListener().target).getListener().toggleFilterItem(owner.getSpanCount(), owner.getColumnCount(), this.position);

                break;

            default:
                AnalyticsLogger.flush();
                GalleryFilteringAdapter owner2 = this.adapter;
                ((GalleryFilteringAdapter2) owner2.getClickListener().target).getListener().toggleFilterItem(owner2.getSpanCount(), owner2.getColumnCount(), this.position);
        }
    }
}
