/*
 * Typed entry point for the fragment_distance_select layout, extended by MainPanelBindingImpl.
 * inflate() and bind() pass that layout id and a null component to ViewDataBinding and cast the
 * binding it returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class MainPanelBinding extends ViewDataBinding {
    public MainPanelBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters.
     */
    public static MainPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        MainPanelBinding mainPanelBinding = (MainPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_distance_select, root, attachToRoot, null);
        return mainPanelBinding;
    }

    public static MainPanelBinding bind(View view) {
        MainPanelBinding mainPanelBinding = (MainPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_distance_select);
        return mainPanelBinding;
    }
}
