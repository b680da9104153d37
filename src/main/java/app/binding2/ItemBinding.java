/*
 * Abstract entry point for the photograph time setting screen's binding, typed as ItemBinding. A
 * layout whose generated binding is not an ItemBinding makes the cast throw ClassCastException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Abstract base for one layout. bind and inflate pass layout R.layout.fragment_photograph_time_setting and cast to
 * ItemBinding.
 */
public abstract class ItemBinding extends ViewDataBinding {
    public static ItemBinding bind(View view) {
        return (ItemBinding) ViewDataBinding.bind(null, view, R.layout.fragment_photograph_time_setting);
    }

    /**
     * z is the attach-to-parent flag for viewGroup.
     */
    public static ItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (ItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_photograph_time_setting, viewGroup, z, null);
    }

    /**
     * i is forwarded as the number of observable local fields; ItemGridBinding passes 0.
     */
    public ItemBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
