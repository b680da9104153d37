/*
 * Typed entry point for the fragment_custom_input layout, extended by OverlayBindingImpl. The two
 * factories defer to ViewDataBinding with that layout id and cast the result. The constructor
 * stores the root ConstraintLayout that OverlayBindingImpl takes from slot 0.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class OverlayBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    /**
     * root2, not root, lands in the field. The third argument 0 means there are no observable
     * fields for the base class to track.
     */
    public OverlayBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout root2) {
        super(bindingComponent, root, 0);
        this.root = root2;
    }

    public static OverlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        OverlayBinding overlayBinding = (OverlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_custom_input, root, attachToRoot, null);
        return overlayBinding;
    }

    public static OverlayBinding bind(View view) {
        OverlayBinding overlayBinding = (OverlayBinding) ViewDataBinding.bind(null, view, R.layout.fragment_custom_input);
        return overlayBinding;
    }
}
