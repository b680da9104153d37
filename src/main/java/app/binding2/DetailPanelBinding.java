/*
 * Typed entry point for the fragment_fire_base_agreement layout: inflate() and bind() send that
 * layout id, with no binding component, to ViewDataBinding and cast the returned binding, so a
 * binding of another class fails with ClassCastException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class DetailPanelBinding extends ViewDataBinding {
    /**
     * obj goes to the base class as the binding component, i as its count of observed fields.
     */
    public DetailPanelBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DetailPanelBinding detailPanelBinding = (DetailPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fire_base_agreement, root, attachToRoot, null);
        return detailPanelBinding;
    }

    public static DetailPanelBinding bind(View view) {
        DetailPanelBinding detailPanelBinding = (DetailPanelBinding) ViewDataBinding.bind(null, view, R.layout.fragment_fire_base_agreement);
        return detailPanelBinding;
    }
}
