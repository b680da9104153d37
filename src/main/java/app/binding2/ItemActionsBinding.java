package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.camera.CameraViewModel;

/**
 * bind and inflate pass 2131493000 and cast the result to this type.
 */
public abstract class ItemActionsBinding extends ViewDataBinding {
	public final Button actionButton;
	/**
	 * This is the only non-final field, so it can be assigned after construction.
	 */
	public CameraViewModel viewModel;
	public final ImageView iconView;
	public final ImageView previewView;
	public final ImageView removeIcon;
	public final TextView labelView;

	/**
	 * The parameters remove and title are stored as removeIcon and labelView.
	 */
	public ItemActionsBinding(DataBindingComponent bindingComponent, View root,
			Button actionButton, ImageView iconView, ImageView previewView, ImageView remove,
			TextView title) {
		// Declares five local fields.
		super(bindingComponent, root, 5);
		this.actionButton = actionButton;
		this.iconView = iconView;
		this.previewView = previewView;
		this.removeIcon = remove;
		this.labelView = title;
	}

	public static ItemActionsBinding bind(View root) {
		return (ItemActionsBinding) ViewDataBinding.bind(null, root, 2131493000);
	}

	public static ItemActionsBinding inflate(LayoutInflater inflater, ViewGroup root,
												   boolean attachToParent) {
		return (ItemActionsBinding) ViewDataBinding.inflateInternal(inflater, 2131493000, root,
				attachToParent, null);
	}
}
