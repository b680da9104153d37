/*
 * Pairs a CropFragment with an integer id, both set once in the constructor, next to two private
 * click handlers that take a View.
 */
package app.solribex;

import android.view.View;

import app.crop.ui.CropFragment;

public final class ActionClickListener {
    public final int id;
    public final CropFragment listener;

    public ActionClickListener(CropFragment cropFragment, int i) {
        this.id = i;
        this.listener = cropFragment;
    }

    private final void onPrimaryClick(View view) {
    }

    private final void onSecondaryClick(View view) {
    }
}
