package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

public final class MenuPanelBindingImpl extends MenuPanelBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Defaults to 0, so e() stays false until g() runs. g() sets 2 and b() clears it.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Nine ids map to slots 1 to 9. Putting an existing key again would replace its slot.
        sparseIntArray.put(2131296488, 1);
        sViewsWithIds.put(2131296734, 2);
        sViewsWithIds.put(2131297258, 3);
        sViewsWithIds.put(2131297296, 4);
        sViewsWithIds.put(2131297309, 5);
        sViewsWithIds.put(2131297298, 6);
        sViewsWithIds.put(2131297310, 7);
        sViewsWithIds.put(2131296475, 8);
        sViewsWithIds.put(2131296484, 9);
    }

    public MenuPanelBindingImpl(Object obj, View view, int i) {
        super(obj, view, i);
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
        // Always false, so no observed change ever reaches the dirty flags.
        return false;
    }
}
