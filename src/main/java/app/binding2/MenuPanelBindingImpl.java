/*
 * Concrete binding for the licence-agree layout, whose root is a RelativeLayout. The View
 * constructor fills ten slots through mapBindings and checks the class at each of the nine
 * id-mapped slots by casting. It then clears the root's plain tag, stores this binding on the view
 * and requests a pass that only zeroes dirtyFlags.
 */
package app.binding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class MenuPanelBindingImpl extends MenuPanelBinding {
    /**
     * Nine ids sit in slots 1 to 9, with slot 0 for the root, so mapBindings below gets size 10 to
     * match.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.licence_agree_view_1, 1);
        sViewsWithIds.put(R.id.licence_agree_view_2, 2);
        sViewsWithIds.put(R.id.licence_agree_view_3, 3);
        sViewsWithIds.put(R.id.licence_agree_view_4, 4);
        sViewsWithIds.put(R.id.licence_agree_view_5, 5);
        sViewsWithIds.put(R.id.licence_agree_view_6, 6);
        sViewsWithIds.put(R.id.licence_agree_view_7, 7);
        sViewsWithIds.put(R.id.licence_agree_view_8, 8);
        sViewsWithIds.put(R.id.licence_agree_view_9, 9);
    }

    public MenuPanelBindingImpl(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public MenuPanelBindingImpl(View root) {
        this(root, mapBindings(null, root, 10, null, MenuPanelBindingImpl.sViewsWithIds));
    }

    private MenuPanelBindingImpl(View root, Object[] bindings) {
        // Delegates to the public constructor with a null component and 0 observed fields.
        this(null, root, 0);
        // Slots 1 and 8 are both expected to be RelativeLayouts and slot 9 a Button. A view of
        // another class makes construction throw ClassCastException.
        RelativeLayout firstRelativeLayout = (RelativeLayout) bindings[8];
        Button button = (Button) bindings[9];
        RelativeLayout secondRelativeLayout = (RelativeLayout) bindings[1];
        ImageView image = (ImageView) bindings[2];
        TextView firstText = (TextView) bindings[4];
        TextView secondText = (TextView) bindings[6];
        TextView thirdText = (TextView) bindings[5];
        TextView fourthText = (TextView) bindings[7];
        TextView fifthText = (TextView) bindings[3];
        // This value only needs to be nonzero; invalidateAll below writes 2 over it.
        this.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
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
            // Nonzero means a pass is owed, so this is true from construction until
            // executeBindings runs.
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
