/*
 * Abstract binding for a layout with an action button, three images and a label, plus a
 * CameraViewModel variable, with room for five observed local fields that a subclass drives.
 */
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

import com.belvelia.norvabex.R;

/**
 * bind and inflate pass R.layout.fragment_status and cast the result to this type.
 */
public abstract class ItemActionsBinding extends ViewDataBinding {
	public final Button actionButton;
	/**
	 * Not final and not set by the constructor; it stays null until assigned after the binding is
	 * created.
	 */
	public CameraViewModel viewModel;
	public final ImageView backgroundView;
	public final ImageView iconView;
	public final ImageView previewView;
	public final TextView labelView;

	/**
	 * The parameter title is stored as labelView.
	 */
	public ItemActionsBinding(DataBindingComponent bindingComponent, View root,
			Button actionButton, ImageView backgroundView, ImageView iconView, ImageView previewView,
			TextView title) {
		// Reserves five local field slots for observed values that a subclass registers and tracks
		// in its dirty flags.
		super(bindingComponent, root, 5);
		this.actionButton = actionButton;
		this.backgroundView = backgroundView;
		this.iconView = iconView;
		this.previewView = previewView;
		this.labelView = title;
	}

	public static ItemActionsBinding bind(View root) {
		// The cast throws ClassCastException if the binding made for this layout is not a subclass
		// of this type.
		return (ItemActionsBinding) ViewDataBinding.bind(null, root, R.layout.fragment_status);
	}

	public static ItemActionsBinding inflate(LayoutInflater inflater, ViewGroup root,
												   boolean attachToParent) {
		return (ItemActionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_status, root,
				attachToParent, null);
	}
}
