/*
 * Nested-list holder exposing one public CheckedTextView field, which is null after construction.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.CheckedTextView;

public final class CheckableHeaderHolder extends BaseNestedHolder {
    public CheckedTextView checkedText;

    public CheckableHeaderHolder(View view) {
        super(view);
    }
}
