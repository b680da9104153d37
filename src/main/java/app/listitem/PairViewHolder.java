package app.listitem;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A two-text row of MultiTypeAdapter (kind 7): the row and its two texts. The adapter assigns them after inflating.
 */
public final class PairViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView firstView;
    public TextView secondView;

    public PairViewHolder(View itemView) {
        super(itemView);
    }
}
