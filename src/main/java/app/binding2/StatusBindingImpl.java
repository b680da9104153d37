/*
 * Concrete binding for the message layout, with a single id-mapped TextView in slot 1. The View
 * constructor fills two slots, clears the root's plain tag, stores this binding on the view and
 * calls invalidateAll. As nothing is bound, a pass only zeroes dirtyFlags.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class StatusBindingImpl extends StatusBinding {
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.message_view_1, 1);
    }

    public StatusBindingImpl(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public StatusBindingImpl(View root) {
        // Size 2 covers root slot 0 and the TextView in slot 1.
        this(root, mapBindings(null, root, 2, null, StatusBindingImpl.sViewsWithIds));
    }

    private StatusBindingImpl(View root, Object[] bindings) {
        // Goes to the public constructor with a null component and 0 observed fields.
        this(null, root, 0);
        TextView text = (TextView) bindings[1];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            // This class marks itself dirty with 1 rather than 2. hasPendingBindings reads only
            // whether the value is nonzero, so the value itself makes no difference there.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }
}
