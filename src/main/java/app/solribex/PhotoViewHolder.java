/*
 * RecyclerView holder for a photo row with thumbnail, name, size, status and check views. All six
 * fields start null, because the constructor only calls super.
 */
package app.solribex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkIcon;
    public ConstraintLayout rootLayout;
    public TextView sizeText;
    public ImageView statusIcon;
    public ImageView thumbnail;
    public TextView nameText;

    public PhotoViewHolder(View view) {
        super(view);
    }
}
