package wifi.camera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A registered-camera row of MultiTypeAdapter: the row, arrow, name, status and action views. The adapter assigns them after inflating.
 */
public final class ServiceStatusViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public View arrowView;
    public TextView nameView;
    public View statusView;
    public ImageView actionView;

    public ServiceStatusViewHolder(View itemView) {
        super(itemView);
    }
}
