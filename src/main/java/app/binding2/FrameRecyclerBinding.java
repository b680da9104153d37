/*
 * Binds the AI filter setting layout through FrameListBinding. mapBindings fills 3 slots: the root
 * ConstraintLayout, a FrameLayout and a RecyclerView. The constructor type-checks them, clears the
 * root tag and forces a first rebind. With no variables, only pendingFlags changes afterwards: it
 * is 2 after invalidateAll and 0 after executeBindings.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.norvabex.R;

public final class FrameRecyclerBinding extends FrameListBinding {

    /**
     * Here custom_input_setting_list_recycler_view_1 is slot 2; slot numbers only hold within this
     * table.
     */
    public static final SparseIntArray viewIndexes;

    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.aifilter_setting_frame_layout_1, 1);
        viewIndexes.put(R.id.custom_input_setting_list_recycler_view_1, 2);
    }

    /**
     * The count of 3 covers root slot 0 plus the two table entries.
     */
    public FrameRecyclerBinding(View view) {
        // Views are mapped before the superclass constructor runs.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, viewIndexes));
    }

    private FrameRecyclerBinding(View view, Object[] views) {
        // FrameListBinding hands this 0 straight to ViewDataBinding, so no observable local fields
        // are registered, which matches onFieldChange always returning false.
        super(null, view, 0);
        RecyclerView recyclerView2 = (RecyclerView) views[2];
        FrameLayout frameLayout1 = (FrameLayout) views[1];
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.pendingFlags = -1;
        // Clears the root's view tag, which mapBindings reads while mapping.
        constraintLayout.setTag((Object) null);
        setRootTag(view);
        // Ends with pendingFlags at 2 and a rebind scheduled.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // The value is nonzero while a rebind is due.
        synchronized (this) {
            long j = this.pendingFlags;
            if (j != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
