/*
 * Abstract RecyclerView holder base shared by CheckableViewHolder, DescriptionViewHolder and
 * TitleViewHolder; it only passes the view up.
 */
package app.gallery.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseGalleryViewHolder extends RecyclerView.ViewHolder {
    public BaseGalleryViewHolder(View view) {
        super(view);
    }
}
