/*
 * Nested-list holder with one public header TextView, null after construction.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.TextView;

public final class ListHeaderHolder extends BaseNestedHolder {
    public TextView headerText;

    public ListHeaderHolder(View view) {
        super(view);
    }
}
