/*
 * Groups a dialog click listener with a title and message string.
 */
package app.camera;

import app.callback.DialogClickListener;

public final class ItemData {
    public DialogClickListener item;
    public String title;
    public String message;
}
