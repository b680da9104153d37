package app.solribex;

import android.view.View;

/**
 * Click on a row of a nested filter list (LanvoToFilteringAdapter2): kind 1 a single-choice row, kind
 * 0 a multi-choice row. Both toggle the row through the filter rows' delegate, with the category's
 * position and the filter's position that the nested adapter was built with.
 */
public final class FocusTarget implements View.OnClickListener {

    public final LanvoToFilteringAdapter2 adapter;
    public final int position;
    public final int kind;

    public FocusTarget(LanvoToFilteringAdapter2 adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        adapter.getClickListener().toggleFilterItem(adapter.getLeftPadding(), adapter.getRightPadding(), position);
    }
}
