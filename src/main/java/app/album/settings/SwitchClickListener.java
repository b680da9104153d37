/*
 * Click handler that copies a Switch's current state into the album setting view model of
 * ToggleSettingsFragment, posting it to an observable value and setting a flag on the album
 * setting object.
 */
package app.album.settings;

import android.view.View;
import android.widget.Switch;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final ToggleSettingsFragment owner;
    public final Switch switchView;

    public SwitchClickListener(ToggleSettingsFragment owner, Switch switchView, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.switchView = switchView;
    }

    // The kind selects which setter branch to execute (descData vs sizeData).
    @Override
    public void onClick(View view) {
        switch(kind) {
            case 0: {
                AlbumSettingViewModel viewModel = owner.getSettingsViewModel();
                // Unlike CheckBoxClickListener, this handler does not flip the view, because a
                // Switch toggles itself in performClick before its click listener runs, so
                // isChecked already holds the new state.
                boolean checked = switchView.isChecked();
                viewModel.getSizeData().postValue(checked);
                // Kind 0 sets the editable flag; every other kind goes to the default branch and
                // sets the expanded flag.
                viewModel.getAlbumSetting().setEditable(checked);
                break;
            }
            default: {
                AlbumSettingViewModel viewModel = owner.getSettingsViewModel();
                boolean checked = switchView.isChecked();
                viewModel.getDescData().postValue(checked);
                viewModel.getAlbumSetting().setExpanded(checked);
                break;
            }
        }
    }
}
