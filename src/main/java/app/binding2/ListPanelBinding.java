package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ListPanelBinding extends ViewDataBinding {
    /**
     * Arguments pass unchanged to ViewDataBinding, including the tracked field count.
     */
    public ListPanelBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This layout id must equal the one in bind, so both return the same binding type.
        ListPanelBinding listPanelBinding = (ListPanelBinding) ViewDataBinding.inflateInternal(inflater, 2131492988, root, attachToRoot, null);
        return listPanelBinding;
    }

    public static ListPanelBinding bind(View view) {
        ListPanelBinding listPanelBinding = (ListPanelBinding) ViewDataBinding.bind(null, view, 2131492988);
        return listPanelBinding;
    }
}
