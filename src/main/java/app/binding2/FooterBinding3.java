/*
 * Abstract data-binding base for the fragment_ftp_preset_list layout, with two static factories
 * that pass no binding component and leave the binding work to a subclass.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.belvelia.norvabex.R;


abstract public class FooterBinding3 extends androidx.databinding.ViewDataBinding  {

    public FooterBinding3(Object bindingComponent, View root, int localFieldCount) {

        super(bindingComponent, root, localFieldCount);

    }

    /**
     * Inflates the layout and returns its binding; the view joins parent only if attachToParent is
     * true.
     */
    public static FooterBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ftp_preset_list, parent, attachToParent, null);

    }

    /**
     * Returns the binding for a view already inflated from this layout.
     */
    public static FooterBinding3 bind(View view) {

        return (FooterBinding3) androidx.databinding.ViewDataBinding.bind(null, view, R.layout.fragment_ftp_preset_list);

    }

}
