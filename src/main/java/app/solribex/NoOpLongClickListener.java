/*
 * Long-click handler that always returns false, so the event is reported as not consumed.
 */
package app.solribex;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return false;
    }
}
