package app.customInput;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A saved-word row of MultiTypeAdapter: the row and its text. The adapter assigns both after inflating.
 */
public final class EventViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView textView;

    public EventViewHolder(View itemView) {
        super(itemView);
    }
}
