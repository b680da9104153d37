/*
 * Concrete binding for the custom-input layout, whose root ConstraintLayout also fills the root
 * field. The View constructor fills four slots through mapBindings and passes slot 0 to the base
 * constructors. It then clears the root's plain tag, stores this binding on the view and requests
 * a first pass. No variable or observed field exists, so a pass only zeroes dirtyFlags.
 */
package app.binding2;

import com.belvelia.norvabex.R;
import com.nex3z.flowlayout.FlowLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class OverlayBindingImpl extends OverlayBinding {
    /**
     * Slot 2, from R.id.custom_input_view_2, is expected to hold a FlowLayout, and slots 1 and 3 a
     * ScrollView and a TextView.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.custom_input_view_1, 1);
        sViewsWithIds.put(R.id.custom_input_view_2, 2);
        sViewsWithIds.put(R.id.custom_input_view_3, 3);
    }

    public OverlayBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout root2) {
        super(bindingComponent, root, root2);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public OverlayBindingImpl(View root) {
        // Array size 4 covers the root slot plus the highest mapped slot, 3.
        this(root, mapBindings(null, root, 4, null, OverlayBindingImpl.sViewsWithIds));
    }

    private OverlayBindingImpl(View root, Object[] bindings) {
        // Slot 0 is cast as the argument, so the root field is set before this.root is used below,
        // and a root of another class throws here.
        this(null, root, (ConstraintLayout) bindings[0]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Each cast fixes the view class expected at that slot. If the layout
        // puts another class there, getDataBinder() throws ClassCastException for this
        // layout.
        FlowLayout flowLayout = (FlowLayout) bindings[2];
        ScrollView scrollView = (ScrollView) bindings[1];
        TextView text = (TextView) bindings[3];
        this.dirtyFlags = -1L;
        // This acts on the field set by the delegated constructor, which holds the same object as
        // slot 0.
        this.root.setTag(null);
        setRootTag(root);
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
        // Called outside the lock; it asks the base class to schedule the pass that calls
        // executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }
}
