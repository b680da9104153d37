/*
 * Gallery row holder with one public CheckedTextView field, null after construction.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.CheckedTextView;

public final class CheckableViewHolder extends BaseGalleryViewHolder {
    public CheckedTextView checkedText;

    public CheckableViewHolder(View view) {
        super(view);
    }
}
