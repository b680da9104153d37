/*
 * Binds the album camera import layout. One id maps to slot 1 for a ListView, and mapBindings
 * fills 2 slots with the ConstraintLayout root at 0. The constructor clears the root tag and
 * forces a first rebind. Afterwards only pendingFlags changes: invalidateAll sets it to 2 and
 * executeBindings sets it to 0.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public final class ListViewScreenBinding extends ListViewBinding {

    public static final SparseIntArray viewIndexes;

    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.save_path_view_1, 1);
    }

    /**
     * Asks for 2 slots: the root plus save_path_view_1.
     */
    public ListViewScreenBinding(View view) {
        // Views are mapped before the superclass constructor runs.
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, viewIndexes));
    }

    private ListViewScreenBinding(View view, Object[] views) {
        // ListViewBinding forwards this 0 to ViewDataBinding, so no observable fields are
        // registered.
        super(null, view, 0);
        ListView listView1 = (ListView) views[1];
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
        synchronized (this) {
            long j = this.pendingFlags;
            // Any nonzero value counts as pending.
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
