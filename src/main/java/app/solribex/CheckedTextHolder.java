/*
 * Row holder exposing one CheckedTextView; the constructor leaves it null, so it must be assigned
 * before use.
 */
package app.solribex;

import android.view.View;
import android.widget.CheckedTextView;

public final class CheckedTextHolder extends BaseViewHolder2
{
    public CheckedTextView checkedTextView;

    public CheckedTextHolder(final View itemView) {
        super(itemView);
    }
}
