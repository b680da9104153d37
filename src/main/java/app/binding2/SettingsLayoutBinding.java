package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * bind and inflate both pass 2131492946 and cast the result to this type, so that id must yield a
 * subclass such as MainContentBinding.
 */
public abstract class SettingsLayoutBinding extends ViewDataBinding {
	public static SettingsLayoutBinding bind(View root) {
		return (SettingsLayoutBinding) ViewDataBinding.bind(null, root, 2131492946);
	}

	public static SettingsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
		return (SettingsLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131492946, root,
				attachToParent, null);
	}
	public SettingsLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
