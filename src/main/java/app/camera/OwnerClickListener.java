/*
 * Click listener that sends the owning FragmentNavigator back one step whenever its view is
 * clicked.
 */
package app.camera;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentNavigator owner;

    /**
     * The int is kept as kind but has no effect in onClick; owner must be non-null or a click
     * throws NullPointerException.
     */
    public OwnerClickListener(FragmentNavigator activityHolder, int i) {
        this.kind = i;
        this.owner = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        // Both branches go back (navigateBack), so kind never changes the outcome.
        switch (this.kind) {
            case 0:
                this.owner.navigateBack();
                return;
            default:
                this.owner.navigateBack();
                return;
        }
    }
}
