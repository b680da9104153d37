/*
 * Abstract data-binding base for the fragment_app_guide1 layout, offering static factories that
 * inflate or bind it with no binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.belvelia.norvabex.R;


abstract public class SheetBinding extends androidx.databinding.ViewDataBinding  {

    public SheetBinding(Object bindingComponent, View root, int localFieldCount) {

        super(bindingComponent, root, localFieldCount);

    }

    /**
     * Inflates the layout and returns its binding, attached to parent only when attachToParent is
     * true.
     */
    public static SheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_guide1, parent, attachToParent, null);

    }

    /**
     * Returns the binding of a view already inflated from this layout.
     */
    public static SheetBinding bind(View view) {

        return (SheetBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_app_guide1);

    }

}
