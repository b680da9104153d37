/*
 * Typed entry point for the fragment_licence_agree layout, extended by MenuPanelBindingImpl. Both
 * factories defer to ViewDataBinding with that layout id and a null component, and cast the
 * result.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class MenuPanelBinding extends ViewDataBinding {
    public MenuPanelBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static MenuPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        MenuPanelBinding menuPanelBinding = (MenuPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_licence_agree, root, attachToRoot, null);
        return menuPanelBinding;
    }

    /**
     * view is expected to be the root of an already inflated fragment_licence_agree layout.
     */
    public static MenuPanelBinding bind(View view) {
        MenuPanelBinding menuPanelBinding = (MenuPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_licence_agree);
        return menuPanelBinding;
    }
}
