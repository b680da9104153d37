/*
 * Typed entry point for the fragment_lock layout, extended by ListPanelBindingImpl. inflate() and
 * bind() route through ViewDataBinding with that layout id and a null component, and cast the
 * result.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class ListPanelBinding extends ViewDataBinding {
    public ListPanelBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        ListPanelBinding listPanelBinding = (ListPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lock, root, attachToRoot, null);
        return listPanelBinding;
    }

    public static ListPanelBinding bind(View view) {
        ListPanelBinding listPanelBinding = (ListPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_lock);
        return listPanelBinding;
    }
}
