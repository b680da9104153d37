package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * bind and inflate both pass R.layout.fragment_album_list and cast the result to this type, so that id must yield a
 * subclass such as MainContentBinding.
 */
public abstract class SettingsLayoutBinding extends ViewDataBinding {
	public static SettingsLayoutBinding bind(View root) {
		return (SettingsLayoutBinding) ViewDataBinding.bind(null, root, R.layout.fragment_album_list);
	}

	public static SettingsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
		return (SettingsLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album_list, root,
				attachToParent, null);
	}
	public SettingsLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
