/*
 * A final subtype that forwards an int and a char unchanged to the CameraMenuViewHolder
 * constructor.
 */
package app.model;

import app.ui.CameraMenuViewHolder;

public final class IndexedCharValue extends CameraMenuViewHolder {
    public IndexedCharValue(int i, char c) {
        super(i, c);
    }
}
