/*
 * Gallery row holder carrying one public TextView description field, null after construction.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.TextView;

public final class DescriptionViewHolder extends BaseGalleryViewHolder {
    public TextView description;

    public DescriptionViewHolder(View view) {
        super(view);
    }
}
