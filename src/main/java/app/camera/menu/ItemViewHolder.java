/*
 * Row holder for a RecyclerView; the constructor only passes the row view up, so its public view
 * fields stay null until other code fills them in.
 */
package app.camera.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView arrow;
    public ImageView badge;
    public ConstraintLayout container;
    public ImageView icon;
    public TextView label;

    public ItemViewHolder(View view) {
        super(view);
    }
}
