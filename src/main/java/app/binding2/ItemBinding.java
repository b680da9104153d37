package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for one layout. bind and inflate pass layout number 2131492997 and cast to
 * ItemBinding.
 */
public abstract class ItemBinding extends ViewDataBinding {
    public static ItemBinding bind(View view) {
        return (ItemBinding) ViewDataBinding.bind(null, view, 2131492997);
    }

    public static ItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (ItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131492997, viewGroup, z, null);
    }

    public ItemBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
