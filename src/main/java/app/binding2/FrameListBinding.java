package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Abstract base for one layout. bind and inflate pass the same layout, R.layout.fragment_aifilter_setting, and both
 * cast the result to FrameListBinding.
 */
public abstract class FrameListBinding extends ViewDataBinding {
    public static FrameListBinding bind(View view) {
        return (FrameListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_aifilter_setting);
    }

    public static FrameListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (FrameListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_aifilter_setting, viewGroup, z, null);
    }

    public FrameListBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
