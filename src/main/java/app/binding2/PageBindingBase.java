/*
 * Gives the page binding its bind and inflate entry points over one layout, casting each result to
 * this base type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class PageBindingBase extends ViewDataBinding {
    /**
     * localFieldCount is how many observed-field slots are set up; ListPageBinding passes 0.
     */
    public PageBindingBase(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public static PageBindingBase bind(View view) {
        return (PageBindingBase) ViewDataBinding.bind(null, view, R.layout.fragment_album_iptc_preset_selected);
    }

    public static PageBindingBase inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return (PageBindingBase) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_album_iptc_preset_selected, viewGroup, attachToParent, null);
    }
}
