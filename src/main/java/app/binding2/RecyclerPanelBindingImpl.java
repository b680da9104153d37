/*
 * Concrete binding for the custom-input setting list layout. Its one constructor gives the root to
 * ViewDataBinding, maps one id to slot 1 in a two-slot array and expects a RecyclerView there. It
 * then clears the root tag, stores this binding on the view and requests a pass that only zeroes
 * dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.norvabex.R;

public final class RecyclerPanelBindingImpl extends RecyclerPanelBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set after super() returns and before mapBindings; invalidateAll then writes 2.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.custom_input_setting_list_recycler_view_1, 1);
    }

    public RecyclerPanelBindingImpl(View view) {
        super(null, view, 0);
        // Size 2 gives slot 0 to the root ConstraintLayout and slot 1 to the list.
        Object[] mapBindings = ViewDataBinding.mapBindings(null, view, 2, null, sViewsWithIds);
        RecyclerView recyclerView = (RecyclerView) mapBindings[1];
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // getBinding on the view finds this object through the keyed tag set here.
        setRootTag(view);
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
