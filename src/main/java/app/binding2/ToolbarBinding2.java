/*
 * Abstract data-binding base for the fragment_subject_detection layout; its two static factories
 * inflate or bind that layout with no binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.belvelia.norvabex.R;


abstract public class ToolbarBinding2 extends androidx.databinding.ViewDataBinding  {

    public ToolbarBinding2(Object bindingComponent, View root, int localFieldCount) {

        super(bindingComponent, root, localFieldCount);

    }

    /**
     * Inflates the layout and returns its binding; it is added to parent only if attachToParent is
     * true.
     */
    public static ToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subject_detection, parent, attachToParent, null);

    }

    /**
     * Gives the binding for a view already inflated from this layout.
     */
    public static ToolbarBinding2 bind(View view) {

        return (ToolbarBinding2) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_subject_detection);

    }

}
