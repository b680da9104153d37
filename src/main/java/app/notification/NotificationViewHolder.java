package app.notification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A notice row of MultiTypeAdapter: the row, date, title and unread badge. The adapter assigns them after inflating.
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView dateView;
    public TextView titleView;
    public View badgeView;

    public NotificationViewHolder(View itemView) {
        super(itemView);
    }
}
