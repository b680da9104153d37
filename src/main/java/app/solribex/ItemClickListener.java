/*
 * Click handler for one filter row: on click it calls AnalyticsLogger.logEvent() and then asks the
 * owning adapter's listener to toggle the filter item at the stored position, passing the
 * adapter's getLeftPadding() value and 0 with it.
 */
package app.solribex;

import android.view.View;

import app.analytics.AnalyticsLogger;

public final class ItemClickListener implements View.OnClickListener
{
    public final LanvoToFilteringAdapter owner;
    public final  int position;
    public final int kind;
    
    /**
     * position is fixed here, so a click reports the row index from when this listener was made,
     * even if the adapter's data shifts later.
     */
    public ItemClickListener(final LanvoToFilteringAdapter owner, final int position, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        // Both branches make the same two calls, so the outcome does not depend on kind.
        switch(kind) {

            default: {
                AnalyticsLogger.logEvent();
                final LanvoToFilteringAdapter owner = this.owner;
                owner.getListener().toggleFilterItem(owner.getLeftPadding(), 0, this.position);
                return;
            }

            case 0: {
                AnalyticsLogger.logEvent();
                final LanvoToFilteringAdapter owner = this.owner;
                owner.getListener().toggleFilterItem(owner.getLeftPadding(), 0, this.position);
            }
        }
    }
}
