/*
 * Typed binding base for the frame gallery layout that keeps the layout's CoordinatorLayout in a
 * final field. bind and inflate resolve that layout through ViewDataBinding and cast the result to
 * this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class CoordinatorBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorBinding(DataBindingComponent component, View view, CoordinatorLayout coordinatorLayout2) {
        // Registers 0 observable local fields, and passes on whatever binding component the caller
        // supplies.
        super(component, view, 0);
        this.coordinatorLayout = coordinatorLayout2;
    }

    public static CoordinatorBinding bind(View view) {
        // bind and inflate both use layout R.layout.fragment_frame_io_gallery and cast to CoordinatorBinding.
        return (CoordinatorBinding) ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_gallery);
    }

    /**
     * z decides whether the inflated view is attached to viewGroup.
     */
    public static CoordinatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (CoordinatorBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_frame_io_gallery, viewGroup, z, null);
    }
}
