/*
 * Typed entry point for the fragment_message layout, extended by StatusBindingImpl. inflate() and
 * bind() pass the layout id with a null component to ViewDataBinding and cast what it returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class StatusBinding extends ViewDataBinding {
    public StatusBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static StatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        StatusBinding statusBinding = (StatusBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, null);
        return statusBinding;
    }

    public static StatusBinding bind(View view) {
        StatusBinding statusBinding = (StatusBinding) ViewDataBinding.bind(null, view, R.layout.fragment_message);
        return statusBinding;
    }
}
