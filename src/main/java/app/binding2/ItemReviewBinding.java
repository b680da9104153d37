/*
 * Abstract data-binding base for the fragment_free_plan_detail layout; its static factories
 * inflate or bind that layout with no binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.belvelia.norvabex.R;


abstract public class ItemReviewBinding extends androidx.databinding.ViewDataBinding  {

    public ItemReviewBinding(Object bindingComponent, View root, int localFieldCount) {

        super(bindingComponent, root, localFieldCount);

    }

    /**
     * Inflates the layout and returns its binding, attached to parent only when attachToParent is
     * true.
     */
    public static ItemReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_plan_detail, parent, attachToParent, null);

    }

    /**
     * Gives the binding for a view that was already inflated from this layout.
     */
    public static ItemReviewBinding bind(View view) {

        return (ItemReviewBinding) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_free_plan_detail);

    }

}
