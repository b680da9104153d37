package wifi.camera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A found-camera row of MultiTypeAdapter: the row, arrow, name, detail and action views. The adapter assigns them after inflating.
 */
public final class ServiceViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public View arrowView;
    public TextView nameView;
    public View detailView;
    public ImageView actionView;

    public ServiceViewHolder(View itemView) {
        super(itemView);
    }
}
