/*
 * Runnable that, when run, finds the toolbar in the held activity and enables its delete menu
 * item. Both variant values do the same work, and a missing toolbar, menu or item ends the run
 * without any change.
 */
package app.camera.menu;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import com.belvelia.norvabex.R;

public final class ActivityMenuRunnable implements Runnable {
    /**
     * Picks the switch branch; 0 and every other value lead to identical steps.
     */
    public final int variant;
    public final FragmentActivity activity;

    public ActivityMenuRunnable(FragmentActivity fragmentActivity, int i) {
        this.variant = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // findViewById gives null when the current layout has no view with this id, so the
                // checks below return instead of throwing.
                Toolbar toolbar = (Toolbar) this.activity.findViewById(R.id.tool_bar);
                if (toolbar != null) {
                    Menu menu = toolbar.getMenu();
                    MenuItem findItem = menu != null ? menu.findItem(R.id.menu_delete) : null;
                    if (findItem != null) {
                        findItem.setEnabled(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                Toolbar toolbar3 = (Toolbar) this.activity.findViewById(R.id.tool_bar);
                if (toolbar3 != null) {
                    Menu menu2 = toolbar3.getMenu();
                    MenuItem findItem2 = menu2 != null ? menu2.findItem(R.id.menu_delete) : null;
                    if (findItem2 != null) {
                        findItem2.setEnabled(true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
