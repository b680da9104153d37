/*
 * Typed entry point for the fragment_lv layout: the factories pass that layout id and a null
 * component to ViewDataBinding and cast the result. The constructor keeps the root
 * ConstraintLayout, which ToolbarBindingImpl takes from slot 0 and whose tag it clears.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    /**
     * root goes to the base class as the bound view and root2 into the field, with 0 observed
     * fields.
     */
    public ToolbarBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout root2) {
        super(bindingComponent, root, 0);
        this.root = root2;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        ToolbarBinding toolbarBinding = (ToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lv, root, attachToRoot, null);
        return toolbarBinding;
    }

    public static ToolbarBinding bind(View view) {
        ToolbarBinding toolbarBinding = (ToolbarBinding) ViewDataBinding.bind(null, view, R.layout.fragment_lv);
        return toolbarBinding;
    }
}
