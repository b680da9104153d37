/*
 * Typed entry point for the activity_lock layout: inflate() builds the views under an optional
 * parent and bind() wraps views already inflated, both through ViewDataBinding with a null
 * component, returning the binding cast to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class FooterBinding extends ViewDataBinding {
    public FooterBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        FooterBinding footerBinding = (FooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_lock, root, attachToRoot, null);
        return footerBinding;
    }

    public static FooterBinding bind(View view) {
        FooterBinding footerBinding = (FooterBinding) ViewDataBinding.bind(null, view, R.layout.activity_lock);
        return footerBinding;
    }
}
