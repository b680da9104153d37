/*
 * Click handler that flips a checkbox and copies its new state into the album setting view model.
 * For each kind it toggles the box, reads the result back, posts it to one observable value and
 * writes it to the matching flag of the album setting object, so observers and the stored setting
 * get the same value.
 */
package app.album.settings;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final int kind;
    public final ToggleSettingsFragment owner;

    public CheckBoxClickListener(CheckBox checkBox, ToggleSettingsFragment owner, int kind) {
        this.kind = kind;
        this.checkBox = checkBox;
        this.owner = owner;
    }

    // The kind selects which setting the checkbox toggles.
    @Override
    public void onClick(View view) {
        switch(kind) {
            case 0: {
                // Flipping first and reading isChecked afterwards stores the new state; for
                // example, an unchecked box yields true for both the post and the setter.
                checkBox.setChecked(!checkBox.isChecked());
                AlbumSettingViewModel viewModel = owner.getSettingsViewModel();
                boolean checked = checkBox.isChecked();
                // postValue reaches observers later on the main thread, while the setter on the
                // next line changes the setting object at once.
                viewModel.getModeData().postValue(checked);
                viewModel.getAlbumSetting().setRequired(checked);
                break;
            }
            case 1: {
                checkBox.setChecked(!checkBox.isChecked());
                AlbumSettingViewModel viewModel = owner.getSettingsViewModel();
                boolean checked = checkBox.isChecked();
                // Kind 1 pairs the title value with setDismissible, and kind 2 below pairs the
                // type value with setCancelable.
                viewModel.getTitleData().postValue(checked);
                viewModel.getAlbumSetting().setDismissible(checked);
                break;
            }
            case 2: {
                checkBox.setChecked(!checkBox.isChecked());
                AlbumSettingViewModel viewModel = owner.getSettingsViewModel();
                boolean checked = checkBox.isChecked();
                viewModel.getTypeData().postValue(checked);
                viewModel.getAlbumSetting().setCancelable(checked);
                break;
            }
            // Every kind other than 0 to 2 drives the date value and setFocusable.
            default: {
                checkBox.setChecked(!checkBox.isChecked());
                AlbumSettingViewModel viewModel = owner.getSettingsViewModel();
                boolean checked = checkBox.isChecked();
                viewModel.getDateData().postValue(checked);
                viewModel.getAlbumSetting().setFocusable(checked);
                break;
            }
        }
    }
}
