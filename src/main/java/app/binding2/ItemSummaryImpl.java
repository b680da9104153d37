/*
 * Concrete binding for the stop-purchasing layout that holds no values: invalidateAll marks bit 1
 * and requests a rebind, and executeBindings only clears the flags, so a pass changes no view.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import com.belvelia.norvabex.R;

public final class ItemSummaryImpl extends ItemSummaryBinding  {

    public final static SparseIntArray indexByViewId = new SparseIntArray();

    static  {

        indexByViewId.put(R.id.stop_purchasing_view_1, 1);

    }

    /**
     * Read and written under the lock on this by the methods below; only invalidateAll sets it.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {

        synchronized(this) {

            dirtyFlags = 1L << 1;

        }

        requestRebind();

    }

    @Override
    public final boolean onFieldChange(final int index, final Object object, final int flag) {

        // No fields are observed, so every change report is declined and no rebind follows.
        return false;

    }

    @Override
    public final void executeBindings() {

        synchronized(this) {

            this.dirtyFlags = 0;

        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {

        synchronized(this) {

            if(dirtyFlags != 0) {
                return true;
            }

            return false;

        }

    }

    /**
     * Forwards to the base and sets no flag, so hasPendingBindings stays false until invalidateAll
     * runs.
     */
    public ItemSummaryImpl(Object bindingComponent, View root, int localFieldCount) {

        super(bindingComponent, root, localFieldCount);

    }

}
