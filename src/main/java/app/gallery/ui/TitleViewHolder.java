/*
 * Gallery row holder with one public title TextView, null after construction.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.TextView;

public final class TitleViewHolder extends BaseGalleryViewHolder {
    public TextView title;

    public TitleViewHolder(View view) {
        super(view);
    }
}
