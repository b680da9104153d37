/*
 * Abstract data-binding base for the fragment_stop_purchasing layout, with static factories that
 * inflate or bind it and pass no binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.belvelia.norvabex.R;


abstract public class ItemSummaryBinding extends androidx.databinding.ViewDataBinding  {

    public ItemSummaryBinding(Object bindingComponent, View root, int localFieldCount) {

        super(bindingComponent, root, localFieldCount);

    }

    /**
     * Inflates the layout and returns its binding; it is added to parent only if attachToParent is
     * true.
     */
    public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stop_purchasing, parent, attachToParent, null);

    }

    /**
     * Returns the binding of a view already inflated from this layout.
     */
    public static ItemSummaryBinding bind(View view) {

        return (ItemSummaryBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_stop_purchasing);

    }

}
