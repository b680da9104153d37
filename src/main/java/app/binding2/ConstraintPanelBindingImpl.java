/*
 * Concrete binding for the caption layout. A static table gives three view ids slots 1 to 3, and
 * the View constructor has mapBindings fill a four-slot array from the view tree. It then passes
 * slot 0 up as the root, tags the view with this binding and requests a first pass. No variable or
 * observed field exists, so a pass only zeroes dirtyFlags.
 */
package app.binding2;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.belvelia.norvabex.R;

public final class ConstraintPanelBindingImpl extends ConstraintPanelBinding {
    /**
     * Id-to-slot table read by mapBindings; its highest slot, 3, fixes the array size of 4 used
     * below.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read only by hasPendingBindings, where any nonzero value means a pass is still owed.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iptc_setting_caption_view_1, 1);
        sViewsWithIds.put(R.id.iptc_setting_caption_view_2, 2);
        sViewsWithIds.put(R.id.iptc_setting_caption_view_3, 3);
    }

    public ConstraintPanelBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout root2) {
        super(bindingComponent, root, root2);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public ConstraintPanelBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, ConstraintPanelBindingImpl.sViewsWithIds));
    }

    private ConstraintPanelBindingImpl(View root, Object[] bindings) {
        // Runs the public constructor first, so the root field already holds slot 0 when this.root
        // is used below.
        this(null, root, (ConstraintLayout) bindings[0]);
        FrameLayout frameLayout = (FrameLayout) bindings[3];
        EditText editText = (EditText) bindings[2];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        ScrollView scrollView = (ScrollView) bindings[1];
        // invalidateAll at the end overwrites this -1 with 2; both values only matter as nonzero.
        this.dirtyFlags = -1L;
        this.root.setTag(null);
        // Stores this binding on the view under the dataBinding key, so DataBindingUtil.getBinding
        // on that view returns this object.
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
        return false;
    }
}
