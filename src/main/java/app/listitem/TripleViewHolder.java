package app.listitem;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A two-text row of MultiTypeAdapter (kind 6): the row and its two texts. The adapter assigns them after inflating.
 */
public final class TripleViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView firstView;
    public TextView secondView;

    public TripleViewHolder(View itemView) {
        super(itemView);
    }
}
