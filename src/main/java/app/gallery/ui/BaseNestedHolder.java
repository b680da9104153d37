package app.gallery.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base so one nested adapter can hold all four holder kinds.
 */
public abstract class BaseNestedHolder extends RecyclerView.ViewHolder {
    /**
     * Superclass constructor that wraps the given view.
     */
    public BaseNestedHolder(final View view) {
        super(view);
    }
}
