/*
 * Typed entry point for the fragment_custom_input_setting_list layout, extended by
 * RecyclerPanelBindingImpl. inflate() and bind() pass that layout id and a null component to
 * ViewDataBinding and cast the returned binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class RecyclerPanelBinding extends ViewDataBinding {
    /**
     * The subclass passes 0 for i, so no observed fields are tracked.
     */
    public RecyclerPanelBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        RecyclerPanelBinding recyclerPanelBinding = (RecyclerPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_custom_input_setting_list, root, attachToRoot, null);
        return recyclerPanelBinding;
    }

    public static RecyclerPanelBinding bind(View view) {
        RecyclerPanelBinding recyclerPanelBinding = (RecyclerPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_custom_input_setting_list);
        return recyclerPanelBinding;
    }
}
