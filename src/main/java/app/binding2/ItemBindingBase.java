/*
 * Base for the item row binding: holds the view model and six bound views, reserves seven
 * observed-field slots for subclasses, and offers bind and inflate entry points for the item
 * layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.solribex.LanvoToSettingViewModel;

import com.belvelia.norvabex.R;

public abstract class ItemBindingBase extends ViewDataBinding {

    /**
     * Set directly, not through setVariable; the subclass reads it once at the start of each
     * binding pass.
     */
    public LanvoToSettingViewModel viewModel;

    public final ImageView imageView;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final LinearLayout linearLayout;

    public final TextView tvTitle;

    /**
     * The 7 passed up is the number of LiveData slots; ItemBinding2's onFieldChange handles slots
     * 0 to 6.
     */
    public ItemBindingBase(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout, TextView textView) {
        super(dataBindingComponent, view, 7);
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.linearLayout = linearLayout;
        this.tvTitle = textView;
    }

    public static ItemBindingBase bind(View view) {
        // The returned binding is cast to this base type, so the layout must map to a subclass of
        // it or the cast throws.
        return (ItemBindingBase) ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_status);
    }

    public static ItemBindingBase inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent decides whether the inflated root is added to viewGroup, as with
        // LayoutInflater.inflate.
        return (ItemBindingBase) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_frame_io_status, viewGroup, attachToParent, null);
    }
}
