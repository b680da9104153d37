/*
 * Dismiss listener that, whichever variant it holds, first clears the static
 * MediaUtils.frameRateLoading flag shared across the app and then enables the delete item in the
 * host activity's toolbar menu. All five switch branches run the same steps.
 */
package app.camera.menu;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment;

import app.debounce.MediaUtils;

public final class MenuDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Picks one of the five switch branches; as they are identical, the value never changes the
     * outcome.
     */
    public final int variant;
    /**
     * Fragment whose host activity supplies the toolbar; it must still be attached when the dialog
     * closes, or requireActivity throws.
     */
    public final CameraMenuFragment fragment;

    public MenuDismissListener(CameraMenuFragment cameraMenuFragment, int i) {
        this.variant = i;
        this.fragment = cameraMenuFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                {
                    // The flag is cleared before the toolbar lookup, so it is reset even when
                    // requireActivity throws or the toolbar, menu or item is missing.
                    MediaUtils.frameRateLoading = false;
                    // findViewById returns null if the activity's layout has no toolbar with this
                    // id, in which case only the flag reset takes effect.
                    Toolbar toolbar = (Toolbar) this.fragment.requireActivity().findViewById(R.id.tool_bar);
                    if (toolbar != null) {
                        Menu menu = toolbar.getMenu();
                        if (menu != null) {
                            MenuItem item = menu.findItem(R.id.menu_delete);
                            // Enabling an item that is already enabled changes nothing, so
                            // repeated dismissals leave the same state.
                            if (item != null) {
                                item.setEnabled(true);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Same steps as case 0; the flag reset again comes first so a failed lookup
                    // cannot skip it.
                    MediaUtils.frameRateLoading = false;
                    Toolbar toolbar = (Toolbar) this.fragment.requireActivity().findViewById(R.id.tool_bar);
                    if (toolbar != null) {
                        Menu menu = toolbar.getMenu();
                        if (menu != null) {
                            MenuItem item = menu.findItem(R.id.menu_delete);
                            if (item != null) {
                                item.setEnabled(true);
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    MediaUtils.frameRateLoading = false;
                    Toolbar toolbar = (Toolbar) this.fragment.requireActivity().findViewById(R.id.tool_bar);
                    if (toolbar != null) {
                        Menu menu = toolbar.getMenu();
                        if (menu != null) {
                            MenuItem item = menu.findItem(R.id.menu_delete);
                            if (item != null) {
                                item.setEnabled(true);
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    MediaUtils.frameRateLoading = false;
                    Toolbar toolbar = (Toolbar) this.fragment.requireActivity().findViewById(R.id.tool_bar);
                    if (toolbar != null) {
                        Menu menu = toolbar.getMenu();
                        if (menu != null) {
                            MenuItem item = menu.findItem(R.id.menu_delete);
                            if (item != null) {
                                item.setEnabled(true);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // The default branch covers every value above 3 and every negative value with
                    // the same steps.
                    MediaUtils.frameRateLoading = false;
                    Toolbar toolbar = (Toolbar) this.fragment.requireActivity().findViewById(R.id.tool_bar);
                    if (toolbar != null) {
                        Menu menu = toolbar.getMenu();
                        if (menu != null) {
                            MenuItem item = menu.findItem(R.id.menu_delete);
                            if (item != null) {
                                item.setEnabled(true);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
