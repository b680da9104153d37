/*
 * Nested-list holder with a single public TextView label, null after construction.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.TextView;

public final class LabelHolder extends BaseNestedHolder {
    public TextView label;

    public LabelHolder(View view) {
        super(view);
    }
}
