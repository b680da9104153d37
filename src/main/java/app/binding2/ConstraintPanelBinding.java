/*
 * Typed entry point for the fragment_iptc_setting_caption layout: inflate() and bind() pass that
 * layout id, with a null binding component, to the ViewDataBinding helpers and cast what comes
 * back. The constructor keeps the layout's root ConstraintLayout in a public field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class ConstraintPanelBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    /**
     * Two roots arrive here: root is the view handed to ViewDataBinding, while root2, the
     * ConstraintLayout, is what the field keeps. The 0 tells the base class that no observable
     * fields are tracked.
     */
    public ConstraintPanelBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout root2) {
        super(bindingComponent, root, 0);
        this.root = root2;
    }

    public static ConstraintPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        ConstraintPanelBinding constraintPanelBinding = (ConstraintPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_iptc_setting_caption, root, attachToRoot, null);
        return constraintPanelBinding;
    }

    public static ConstraintPanelBinding bind(View view) {
        ConstraintPanelBinding constraintPanelBinding = (ConstraintPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_iptc_setting_caption);
        return constraintPanelBinding;
    }
}
