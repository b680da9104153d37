/*
 * RecyclerView holder for one row; its title and thumbnail fields start null because the
 * constructor only hands the row view to the superclass.
 */
package app.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView thumbnailView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
