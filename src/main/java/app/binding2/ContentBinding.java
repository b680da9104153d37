package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Abstract base for one layout. bind and inflate pass the same layout, R.layout.fragment_album_ftp_preset_selected, and both
 * cast to ContentBinding.
 */
public abstract class ContentBinding extends ViewDataBinding {
    public static ContentBinding bind(View view) {
        return (ContentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_album_ftp_preset_selected);
    }

    public static ContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (ContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_album_ftp_preset_selected, viewGroup, z, null);
    }

    public ContentBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
