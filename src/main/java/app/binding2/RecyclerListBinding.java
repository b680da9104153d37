/*
 * Abstract typed base for the frame page layout whose constructor passes its arguments straight to
 * ViewDataBinding. A layout whose binding is not a RecyclerListBinding makes the cast in bind or
 * inflate throw ClassCastException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Abstract base for one layout. bind and inflate share layout R.layout.fragment_frame_io_page, and both cast the
 * result to RecyclerListBinding.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {
    public static RecyclerListBinding bind(View view) {
        return (RecyclerListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_page);
    }

    /**
     * z is whether the inflated view is attached to viewGroup.
     */
    public static RecyclerListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (RecyclerListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_frame_io_page, viewGroup, z, null);
    }

    /**
     * i is the number of observable local fields; RecyclerImageBinding passes 0.
     */
    public RecyclerListBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
