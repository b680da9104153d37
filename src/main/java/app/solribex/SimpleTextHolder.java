/*
 * Row holder exposing one TextView label, left null by the constructor.
 */
package app.solribex;

import android.view.View;
import android.widget.TextView;

public final class SimpleTextHolder extends BaseViewHolder2
{
    public TextView label;

     public SimpleTextHolder(final View itemView) {
        super(itemView);
    }
}
