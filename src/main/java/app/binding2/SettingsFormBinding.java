/*
 * Abstract data-binding base for the album setting layout. It holds three text inputs, four table
 * rows, a seek bar and six switches, all handed in by a subclass, plus the AlbumSettingViewModel
 * that the subclass reads when binding. The base is created with six observable slots, and its
 * static factories inflate or bind the fragment_album_setting layout.
 */
package app.binding2;

import app.album.settings.AlbumSettingViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;


import com.belvelia.norvabex.R;
import com.google.android.material.textfield.TextInputEditText;

abstract public class SettingsFormBinding extends androidx.databinding.ViewDataBinding  {

    public final TextInputEditText firstInput;

    public final TextInputEditText secondInput;

    public final TextInputEditText thirdInput;

    public final TableRow firstRow;

    public final TableRow secondRow;

    public final TableRow thirdRow;

    public final TableRow fourthRow;

    public final SeekBar seekBar;

    public final Switch firstSwitch;

    public final Switch secondSwitch;

    public final Switch thirdSwitch;

    public final Switch fourthSwitch;

    public final Switch fifthSwitch;

    public final Switch sixthSwitch;

    /**
     * Read once at the start of each binding pass; while it is null, SettingsFormImpl binds every
     * switch unchecked.
     */
    public AlbumSettingViewModel viewModel;

    /**
     * The mboundView10, mboundView15 and mboundView20 inputs become firstInput, secondInput and
     * thirdInput, in that order.
     */
    public SettingsFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextInputEditText mboundView10, TextInputEditText mboundView15, TextInputEditText mboundView20, TableRow firstRow, TableRow secondRow, TableRow thirdRow, TableRow fourthRow, SeekBar seekBar, Switch firstSwitch, Switch secondSwitch, Switch thirdSwitch, Switch fourthSwitch, Switch fifthSwitch, Switch sixthSwitch) {

        // 6 is the number of local field slots, which limits the indices
        // updateLiveDataRegistration may use to 0 to 5.
        super(bindingComponent, root, 6);

        this.firstInput = mboundView10;

        this.secondInput = mboundView15;

        this.thirdInput = mboundView20;

        this.firstRow = firstRow;

        this.secondRow = secondRow;

        this.thirdRow = thirdRow;

        this.fourthRow = fourthRow;

        this.seekBar = seekBar;

        this.firstSwitch = firstSwitch;

        this.secondSwitch = secondSwitch;

        this.thirdSwitch = thirdSwitch;

        this.fourthSwitch = fourthSwitch;

        this.fifthSwitch = fifthSwitch;

        this.sixthSwitch = sixthSwitch;

    }

    /**
     * Inflates fragment_album_setting with no binding component; it joins parent only if
     * attachToParent is true.
     */
    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album_setting, parent, attachToParent, null);

    }

    /**
     * Returns the binding for a view already inflated from fragment_album_setting.
     */
    public static SettingsFormBinding bind(View view) {

        return (SettingsFormBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_album_setting);

    }

}
