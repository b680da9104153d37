package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {
    /**
     * Arguments go straight to ViewDataBinding.
     */
    public StatusBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static StatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Keep this layout id equal to the one bind uses, so both factories wrap the same layout.
        StatusBinding statusBinding = (StatusBinding) ViewDataBinding.inflateInternal(inflater, 2131492991, root, attachToRoot, null);
        return statusBinding;
    }

    public static StatusBinding bind(View view) {
        StatusBinding statusBinding = (StatusBinding) ViewDataBinding.bind(null, view, 2131492991);
        return statusBinding;
    }
}
