/*
 * Abstract data-binding holder for the FTP setting form. A button, six text-input fields, a radio
 * group with two radio buttons and a switch are exposed as final fields set once by the
 * constructor. A mutable FtpSettingViewModel field is there for a subclass to read when it
 * rebinds. bind wraps an existing view and inflate creates a new one, both through the
 * data-binding library with a null binding component.
 */
package app.binding2;

import app.ftp.settings.FtpSettingViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;


import com.belvelia.norvabex.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ItemFormBinding extends androidx.databinding.ViewDataBinding {

    public final Button button;
    public final TextInputEditText editText1;
    public final TextInputEditText editText2;
    public final TextInputEditText editText3;
    public final TextInputEditText editText4;
    public final TextInputEditText editText5;
    public final TextInputEditText editText6;
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioGroup radioGroup;
    public final Switch switch1;
    /**
     * Not final; assigning it does not by itself rebind anything.
     */
    public FtpSettingViewModel viewModel;

    public ItemFormBinding(androidx.databinding.DataBindingComponent local, View view, Button button, TextInputEditText editText1,
      TextInputEditText editText2, TextInputEditText editText3, TextInputEditText editText4,
      TextInputEditText editText5, TextInputEditText editText6, RadioButton radioButton1,
              RadioButton radioButton2, RadioGroup radioGroup, Switch switch1) {
        // Eight observable slots are reserved for the values a subclass observes.
        super(local, view, 8);
        this.button= button;
        this.editText1= editText1;
        this.editText2= editText2;
        this.editText3= editText3;
        this.editText4= editText4;
        this.editText5= editText5;
        this.editText6= editText6;
        this.radioButton1= radioButton1;
        this.radioButton2= radioButton2;
        this.radioGroup= radioGroup;
        this.switch1= switch1;
    }

    /**
     * Both factories use R.layout.fragment_setting; keep them equal.
     */
    public static ItemFormBinding bind(View view) {
        return (ItemFormBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_setting);
    }

    public static ItemFormBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachGroup) {
        // attachGroup is passed on as the attach-to-parent flag; with false, the inflated view is
        // only laid out against container and not added to it.
        return (ItemFormBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, container, attachGroup, null);
    }
}
