/*
 * RecyclerView row holder, extending ViewHolder directly, with public slots for title, subtitle,
 * thumbnail, layout and a nested list; the constructor sets none of them, so each stays null until
 * assigned.
 */
package app.solribex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder
{
    public TextView subtitleView;
    public TextView titleView;
    public ConstraintLayout constraintLayout;
    public ImageView thumbnailView;
    public RecyclerView itemList;

    public ConstraintItemHolder(final View itemView) {
        super(itemView);
    }
}
