package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for one layout. bind and inflate share layout number 2131492968, and both cast the
 * result to RecyclerListBinding.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {
    public static RecyclerListBinding bind(View view) {
        return (RecyclerListBinding) ViewDataBinding.bind(null, view, 2131492968);
    }

    public static RecyclerListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (RecyclerListBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131492968, viewGroup, z, null);
    }

    public RecyclerListBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
