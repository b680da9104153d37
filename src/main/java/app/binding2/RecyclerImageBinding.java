/*
 * Binds the frame page layout through RecyclerListBinding. Six ids map to slots 1 to 6, and
 * mapBindings fills 7 slots with the ConstraintLayout root at 0. The constructor type-checks the
 * slots, clears the root tag and forces a first rebind. With no variables, executeBindings only
 * resets pendingFlags, which invalidateAll sets and hasPendingBindings reads.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.norvabex.R;

public final class RecyclerImageBinding extends RecyclerListBinding {

    /**
     * Slot numbers do not follow the id names here: pager_view_11 is slot 3, read as a TextView,
     * and frame_io_page_image_view_2 is slot 2, read as an ImageView.
     */
    public static final SparseIntArray viewIndexes;

    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.custom_input_setting_list_recycler_view_1, 1);
        viewIndexes.put(R.id.frame_io_page_image_view_2, 2);
        viewIndexes.put(R.id.pager_view_11, 3);
        viewIndexes.put(R.id.frame_io_page_constraint_layout_4, 4);
        viewIndexes.put(R.id.frame_io_page_image_view_5, 5);
        viewIndexes.put(R.id.frame_io_page_text_view_6, 6);
    }

    /**
     * Asks for 7 slots: the root at 0 plus slots 1 to 6.
     */
    public RecyclerImageBinding(View view) {
        // Views are mapped before the superclass constructor runs.
        this(view, ViewDataBinding.mapBindings(null, view, 7, null, viewIndexes));
    }

    private RecyclerImageBinding(View view, Object[] views) {
        // RecyclerListBinding passes this 0 to ViewDataBinding as the observable field count,
        // matching onFieldChange always returning false.
        super(null, view, 0);
        ImageView imageView5 = (ImageView) views[5];
        TextView textView6 = (TextView) views[6];
        ImageView imageView2 = (ImageView) views[2];
        RecyclerView recyclerView1 = (RecyclerView) views[1];
        TextView textView3 = (TextView) views[3];
        ConstraintLayout constraintLayout4 = (ConstraintLayout) views[4];
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.pendingFlags = -1;
        constraintLayout.setTag((Object) null);
        setRootTag(view);
        // Ends with pendingFlags at 2 and a rebind scheduled; hasPendingBindings stays true until
        // executeBindings runs.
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
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
