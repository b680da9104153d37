/*
 * Concrete binding for the lock layout with three id-mapped views. The View constructor has
 * mapBindings fill four slots, checks the view class at each slot by casting, clears the root's
 * plain tag, stores this binding on the view and requests a first pass. With no variables or
 * observed fields, that pass only zeroes dirtyFlags.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class ListPanelBindingImpl extends ListPanelBinding {
    /**
     * R.id.container sits in slot 2, and the constructor expects a FrameLayout there.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.lock_view_1, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.lock_view_3, 3);
    }

    public ListPanelBindingImpl(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public ListPanelBindingImpl(View root) {
        // Size 4 is the highest slot in the table, 3, plus one, since slot 0 holds the root.
        this(root, mapBindings(null, root, 4, null, ListPanelBindingImpl.sViewsWithIds));
    }

    private ListPanelBindingImpl(View root, Object[] bindings) {
        // Delegates to the public constructor with no component and 0 observed fields before the
        // views are read.
        this(null, root, 0);
        FrameLayout frameLayout = (FrameLayout) bindings[2];
        ImageView image = (ImageView) bindings[3];
        TextView text = (TextView) bindings[1];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Keeps this binding under the view's dataBinding key, separate from the plain tag cleared
        // just before.
        setRootTag(root);
        // Replaces the -1 set above with 2 and asks for the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }
}
