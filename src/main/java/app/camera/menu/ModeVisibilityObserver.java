/*
 * LiveData observer that updates a list screen when its selection mode changes, for the camera
 * settings list with variant 0 or the preset list with any other variant. For either, it hides the
 * given view in NORMAL mode and shows it otherwise, greys out the label and extra view when
 * nothing is selected, swaps the toolbar's navigation icon, and pushes the mode into the list
 * adapter before redrawing it. A null mode does nothing.
 */
package app.camera.menu;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuAdapter;
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment;
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment;
import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetAdapter;

import java.util.List;

import app.crop.ui.CropFragment;

public final class ModeVisibilityObserver implements Observer {
    /**
     * Picks the branch and so the cast target: 0 treats target as the camera list fragment, any
     * other value as the preset list fragment; a mismatch fails the cast.
     */
    public final int variant;
    public final View view;
    public final CropFragment target;
    public final TextView label;
    /**
     * ImageView in the camera branch and TextView in the preset branch; the casts in onChanged
     * rely on this.
     */
    public final View extraView;

    public ModeVisibilityObserver(View view, CropFragment target, TextView label, View extraView, int i) {
        this.variant = i;
        this.view = view;
        this.target = target;
        this.label = label;
        this.extraView = extraView;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                CameraMenuFragment.Mode mode = (CameraMenuFragment.Mode) obj;
                if (mode != null) {
                    // 8 and 0 are View.GONE and View.VISIBLE, so the view takes no layout space in
                    // NORMAL mode.
                    this.view.setVisibility(mode == CameraMenuFragment.Mode.NORMAL ? 8 : 0);
                    CameraMenuFragment cameraMenuFragment = (CameraMenuFragment) this.target;
                    // Only an empty selection is handled here; a non-empty selection leaves the
                    // label and extra view as they are.
                    if (cameraMenuFragment.getSelectedFirstLevelOptions().isEmpty()) {
                        this.label.setEnabled(false);
                        // getColor with a null theme resolves the colour without theme attributes.
                        this.label.setTextColor(cameraMenuFragment.getResources().getColor(R.color.mode_label_text, null));
                        ((ImageView) this.extraView).setEnabled(false);
                    }
                    Activity activity = cameraMenuFragment.getActivity();
                    if (activity != null) {
                        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
                        if (toolbar != null) {
                            // Clearing the navigation icon in selection modes also removes the
                            // back button from the toolbar.
                            if (mode == CameraMenuFragment.Mode.NORMAL) {
                                toolbar.setNavigationIcon(R.drawable.ic_nav_back);
                            } else {
                                toolbar.setNavigationIcon(null);
                            }
                        }
                    }
                    CameraMenuAdapter cameraMenuAdapter = cameraMenuFragment.adapter;
                    if (cameraMenuAdapter != null) {
                        // The mode is set before the rows are redrawn. Entering NORMAL clears the selection,
                        // while other modes keep it.
                        cameraMenuAdapter.mode = mode;
                        if (mode == CameraMenuFragment.Mode.NORMAL) {
                            cameraMenuAdapter.selectedNames.clear();
                        }
                        // notifyDataSetChanged redraws every row, so each one picks up the new
                        // mode and selection.
                        cameraMenuAdapter.notifyDataSetChanged();
                    }
                }
                return;
            default:
                IptcPresetListFragment.Mode mode2 = (IptcPresetListFragment.Mode) obj;
                if (mode2 != null) {
                    this.view.setVisibility(mode2 == IptcPresetListFragment.Mode.NORMAL ? 8 : 0);
                    IptcPresetListFragment iptcPresetListFragment = (IptcPresetListFragment) this.target;
                    // The preset list's selection is read through a cast to List.
                    if (((List) iptcPresetListFragment.selectedPresets).isEmpty()) {
                        this.label.setEnabled(false);
                        this.label.setTextColor(iptcPresetListFragment.getResources().getColor(R.color.mode_label_text, null));
                        ((TextView) this.extraView).setEnabled(false);
                        ((TextView) this.extraView).setTextColor(iptcPresetListFragment.getResources().getColor(R.color.mode_label_text, null));
                    }
                    Activity activity2 = iptcPresetListFragment.getActivity();
                    if (activity2 != null) {
                        Toolbar toolbar2 = (Toolbar) activity2.findViewById(R.id.tool_bar);
                        if (toolbar2 != null) {
                            if (mode2 == IptcPresetListFragment.Mode.NORMAL) {
                                toolbar2.setNavigationIcon(R.drawable.ic_nav_back);
                            } else {
                                toolbar2.setNavigationIcon(null);
                            }
                        }
                    }
                    PresetAdapter presetAdapter = iptcPresetListFragment.presetAdapter;
                    if (presetAdapter != null) {
                        // Same order as the camera branch: mode first, then the selection is
                        // cleared for NORMAL, then all rows redraw.
                        presetAdapter.mode = mode2;
                        if (mode2 == IptcPresetListFragment.Mode.NORMAL) {
                            presetAdapter.selectedSet.clear();
                        }
                        presetAdapter.notifyDataSetChanged();
                    }
                }
                return;
        }
    }
}
