/*
 * Abstract data-binding holder for the frame IO setting layout. It exposes a switch, four text
 * views, two linear layouts, an image view and the binding of an included progress-status layout
 * as final fields. It also has a mutable LanvoToSettingViewModel field for a subclass to read, and
 * static factories that create an instance from a view or by inflation.
 */
package app.binding2;

import app.solribex.LanvoToSettingViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belvelia.norvabex.R;


public abstract class DetailIncludeBinding extends androidx.databinding.ViewDataBinding {

    public final Switch switch1;
    public final TextView textView1;
    public final TextView textView2;
    public final LinearLayout layout1;
    public final TextView textView3;
    /**
     * This is a nested binding object rather than a view, so the views of the included layout are
     * reached through it.
     */
    public final LanvoToProgressStatusItemBinding includedView;
    public final TextView textView4;
    public final LinearLayout layout2;
    public final ImageView imageView;
    public LanvoToSettingViewModel viewModel;

    public DetailIncludeBinding(androidx.databinding.DataBindingComponent local, View view, Switch switch1, TextView textView1, TextView textView2, LinearLayout layout1,
        TextView textView3, LanvoToProgressStatusItemBinding includedView, TextView textView4, LinearLayout layout2, ImageView imageView1) {
        // Seven observable slots are reserved for the LiveData a subclass registers.
        super(local, view, 7);
        this.switch1= switch1;
        this.textView1= textView1;
        this.textView2= textView2;
        this.layout1= layout1;
        this.textView3= textView3;
        this.includedView= includedView;
        this.textView4= textView4;
        this.layout2= layout2;
        this.imageView= imageView1;
    }

    /**
     * bind and inflate share R.layout.fragment_frame_io_setting; change both together.
     */
    public static DetailIncludeBinding bind(View view) {
        return (DetailIncludeBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_setting);
    }

    public static DetailIncludeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachGroup) {
        return (DetailIncludeBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_frame_io_setting, container, attachGroup, null);
    }
}
