package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for one layout. bind and inflate pass the same layout number, 2131492943, and both
 * cast to ContentBinding.
 */
public abstract class ContentBinding extends ViewDataBinding {
    public static ContentBinding bind(View view) {
        return (ContentBinding) ViewDataBinding.bind(null, view, 2131492943);
    }

    public static ContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (ContentBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131492943, viewGroup, z, null);
    }

    public ContentBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
