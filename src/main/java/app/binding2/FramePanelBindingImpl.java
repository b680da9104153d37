package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FramePanelBindingImpl extends FramePanelBinding {
    /**
     * Starts at 0. g() sets 2 so e() turns true, and b() clears it back to 0. Every access is
     * guarded by the instance lock.
     */
    public long dirtyFlags;

    public FramePanelBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout root2) {
        super(bindingComponent, root, root2);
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
        // No observed field exists, so this never reports a change.
        return false;
    }
}
