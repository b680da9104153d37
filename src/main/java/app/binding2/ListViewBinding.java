package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Abstract base for one layout. bind and inflate pass the same layout, R.layout.fragment_album_camera_import, and both
 * cast to ListViewBinding.
 */
public abstract class ListViewBinding extends ViewDataBinding {
    public static ListViewBinding bind(View view) {
        return (ListViewBinding) ViewDataBinding.bind(null, view, R.layout.fragment_album_camera_import);
    }

    public static ListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (ListViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_album_camera_import, viewGroup, z, null);
    }

    public ListViewBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
