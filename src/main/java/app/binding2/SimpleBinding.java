package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Abstract base for one layout. bind and inflate share layout R.layout.fragment_pairing, and each casts
 * the result to SimpleBinding.
 */
public abstract class SimpleBinding extends ViewDataBinding {
    public static SimpleBinding bind(View view) {
        return (SimpleBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pairing);
    }

    public static SimpleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (SimpleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_pairing, viewGroup, z, null);
    }

    public SimpleBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
