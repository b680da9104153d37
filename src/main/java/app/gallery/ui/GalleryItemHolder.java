/*
 * Row holder that extends RecyclerView.ViewHolder directly, not the gallery or nested bases. Its
 * public container, child list, thumbnail, size and name fields are null after construction.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class GalleryItemHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public RecyclerView childList;
    public ImageView thumbnail;
    public TextView sizeText;
    public TextView nameText;

    public GalleryItemHolder(View view) {
        super(view);
    }
}
