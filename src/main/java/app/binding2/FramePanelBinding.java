/*
 * Typed entry point for the fragment_crop layout: inflate() and bind() go through ViewDataBinding
 * with that layout id and a null component. The constructor keeps the root FrameLayout in the
 * public root field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class FramePanelBinding extends ViewDataBinding {
    public final FrameLayout root;

    /**
     * The parameter root is the view given to ViewDataBinding, with 0 observed fields; root2, the
     * FrameLayout, is the one stored in the field.
     */
    public FramePanelBinding(DataBindingComponent bindingComponent, View root, FrameLayout root2) {
        super(bindingComponent, root, 0);
        this.root = root2;
    }

    public static FramePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        FramePanelBinding framePanelBinding = (FramePanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crop, root, attachToRoot, null);
        return framePanelBinding;
    }

    public static FramePanelBinding bind(View view) {
        FramePanelBinding framePanelBinding = (FramePanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_crop);
        return framePanelBinding;
    }
}
