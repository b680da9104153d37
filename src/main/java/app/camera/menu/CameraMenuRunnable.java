/*
 * Runnable that enables the delete item of the toolbar menu in the fragment's host activity. Both
 * variants do the same steps; a missing toolbar, menu or item returns quietly.
 */
package app.camera.menu;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment;

public final class CameraMenuRunnable implements Runnable {
    /**
     * Chooses the switch branch; case 0 and the default branch match step for step, so any value
     * gives the same result.
     */
    public final int variant;
    public final CameraMenuFragment fragment;

    public CameraMenuRunnable(CameraMenuFragment cameraMenuFragment, int i) {
        this.variant = i;
        this.fragment = cameraMenuFragment;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the runnable fires, unlike the null checks below, which return
                // quietly.
                Toolbar toolbar = (Toolbar) this.fragment.requireActivity().findViewById(R.id.tool_bar);
                if (toolbar != null) {
                    Menu menu2 = toolbar.getMenu();
                    MenuItem findItem = menu2 != null ? menu2.findItem(R.id.menu_delete) : null;
                    if (findItem != null) {
                        findItem.setEnabled(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                Toolbar toolbar3 = (Toolbar) this.fragment.requireActivity().findViewById(R.id.tool_bar);
                if (toolbar3 != null) {
                    Menu menu3 = toolbar3.getMenu();
                    MenuItem findItem2 = menu3 != null ? menu3.findItem(R.id.menu_delete) : null;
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
