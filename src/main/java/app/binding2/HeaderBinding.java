/*
 * Typed entry point for the fragment_motion_setting layout. inflate() and bind() differ only in
 * whether ViewDataBinding inflates the layout first or binds an existing view, and both cast the
 * result to this class.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class HeaderBinding extends ViewDataBinding {
    public HeaderBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        HeaderBinding headerBinding = (HeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_motion_setting, root, attachToRoot, null);
        return headerBinding;
    }

    public static HeaderBinding bind(View view) {
        HeaderBinding headerBinding = (HeaderBinding) ViewDataBinding.bind(null, view, R.layout.fragment_motion_setting);
        return headerBinding;
    }
}
