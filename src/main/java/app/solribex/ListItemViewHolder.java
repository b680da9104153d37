/*
 * RecyclerView holder for a list row. Its layout, icon and title fields start null, because the
 * constructor only passes the item view to super.
 */
package app.solribex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout itemLayout;
    public ImageView iconView;
    public TextView titleView;

    public ListItemViewHolder(View view) {
        super(view);
    }
}
