/*
 * Binding for the album-list layout that has no variable and observes no fields. The constructor
 * maps the root's views through the id table, clears the root tag, stores this binding on the root
 * and marks it dirty. executeBindings only clears the pending flags and writes nothing to the
 * views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.norvabex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainContentBinding extends SettingsLayoutBinding {
	/**
	 * Pending change bits, read and written only under the lock on this object.
	 */
	public long dirtyFlags;

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Any non-zero value makes hasPendingBindings report true until the next
			// executeBindings clears it.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	public MainContentBinding(View root) {
		super(null, root, 0);
		// All bits are set first, and invalidateAll below then replaces them with 2.
		dirtyFlags = -1;
		// Fills an array of 11 slots: index 0 is the root layout and indexes 1 to 10 come from
		// sViewsWithIds.
		Object[] objects = ViewDataBinding.mapBindings(null, root, 11, null, MainContentBinding.sViewsWithIds);
		ConstraintLayout layout2 = (ConstraintLayout) objects[2];
		FloatingActionButton button4 = (FloatingActionButton) objects[4];
		LinearLayout layout5 = (LinearLayout) objects[5];
		RelativeLayout layout8 = (RelativeLayout) objects[8];
		ImageView image9 = (ImageView) objects[9];
		RecyclerView list1 = (RecyclerView) objects[1];
		TextView text6 = (TextView) objects[6];
		TextView text10 = (TextView) objects[10];
		TextView text7 = (TextView) objects[7];
		TextView text3 = (TextView) objects[3];
		((ConstraintLayout) objects[0]).setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	/**
	 * Maps each view id of the layout to its slot in the mapBindings array, from 1 through 10.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.album_list_list1_1, 1);
		sViewsWithIds.put(R.id.album_list_layout2_2, 2);
		sViewsWithIds.put(R.id.album_list_text3_3, 3);
		sViewsWithIds.put(R.id.album_list_button4_4, 4);
		sViewsWithIds.put(R.id.album_list_layout5_5, 5);
		sViewsWithIds.put(R.id.album_list_text6_6, 6);
		sViewsWithIds.put(R.id.album_list_text7_7, 7);
		sViewsWithIds.put(R.id.album_list_layout8_8, 8);
		sViewsWithIds.put(R.id.album_list_image9_9, 9);
		sViewsWithIds.put(R.id.album_list_text10_10, 10);
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are observed, so no change can mark this binding dirty.
		return false;
	}

	@Override
	public final void executeBindings() {
        // The flags are still cleared under the lock, so hasPendingBindings returns false after a
        // pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
