/*
 * Click listener whose onClick returns without changing any view or field, whichever variant it
 * holds; the non-zero branch only copies a TopActivity constant into a local.
 */
package app.camera.menu;

import android.view.View;

import com.belvelia.norvabex.presentation.top.TopActivity;

public final class TopClickListener implements View.OnClickListener {
    public final int variant;

    public TopClickListener(int i) {
        this.variant = i;
    }

    private final void discardView(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                return;
            default:
                int i = TopActivity.DEFAULT_VALUE;
                return;
        }
    }
}
