/*
 * Abstract data-binding holder for the album import file-type layout. It exposes four check boxes
 * and two switches as final fields set once by the constructor, plus a mutable view model field
 * that the concrete subclass reads each time it rebinds. bind and inflate produce an instance from
 * an existing view or from a fresh inflation.
 */
package app.binding2;

import app.album.settings.AlbumSettingViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;

import com.belvelia.norvabex.R;


public abstract class CheckBoxesBinding extends androidx.databinding.ViewDataBinding {

    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;
    public final Switch switch1;
    public final Switch switch2;
    public AlbumSettingViewModel viewModel;

    public CheckBoxesBinding(androidx.databinding.DataBindingComponent local, View view, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, Switch switch1, Switch switch2) {
        // Six observable slots are reserved, one per LiveData the subclass registers, numbered 0
        // to 5.
        super(local, view, 6);
        this.checkBox1= checkBox1;
        this.checkBox2= checkBox2;
        this.checkBox3= checkBox3;
        this.checkBox4= checkBox4;
        this.switch1= switch1;
        this.switch2= switch2;
    }

    public static CheckBoxesBinding bind(View view) {
        return (CheckBoxesBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_album_import_file_type);
    }

    public static CheckBoxesBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachGroup) {
        return (CheckBoxesBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album_import_file_type, container, attachGroup, null);
    }
}
