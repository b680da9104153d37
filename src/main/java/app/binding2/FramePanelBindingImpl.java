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

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public FramePanelBindingImpl(View root) {
        this(root, mapBindings(null, root, 1, null, null));
    }

    private FramePanelBindingImpl(View root, Object[] bindings) {
        this(null, root, (FrameLayout) bindings[0]);
        // Here the count is 1 and no id map is passed. Only slot 0 is read,
        // and it is cast to the FrameLayout the binding is built on.
        FrameLayout rootLayout = (FrameLayout) bindings[0];
        // -1L sets all 64 bits of dirtyFlags, so no flag starts clear when
        // invalidateAll runs.
        this.dirtyFlags = -1L;
        // The layout tag was already matched above and is cleared here. If
        // this root is the view passed in, a later call to getDataBinder() on it finds
        // getTag() null and throws "view must have a tag".
        this.root.setTag(null);
        // setRootTag attaches the binding to view only after the element tags
        // are cleared and before invalidateAll runs.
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
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        // No observed field exists, so this never reports a change.
        return false;
    }
}
