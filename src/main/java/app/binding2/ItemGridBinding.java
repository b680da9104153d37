/*
 * Binds the photograph time setting grid. Six ids map to slots 1 to 6, and mapBindings fills a
 * 7-slot array with the LinearLayout root at 0. The private constructor checks two spinner slots
 * and four text slots, clears the root tag and forces a first rebind. The binding holds no
 * variables, so pendingFlags alone tracks whether a rebind is due.
 */
package app.binding2;

import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class ItemGridBinding extends ItemBinding {

    /**
     * Each slot matches the id's numeric suffix: photograph_time_setting_view_5 is slot 5, which
     * the constructor casts to Spinner.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * The value is 2 after invalidateAll and 0 after executeBindings.
     */
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.photograph_time_setting_view_1, 1);
        viewIndexes.put(R.id.photograph_time_setting_view_2, 2);
        viewIndexes.put(R.id.photograph_time_setting_view_3, 3);
        viewIndexes.put(R.id.photograph_time_setting_view_4, 4);
        viewIndexes.put(R.id.photograph_time_setting_view_5, 5);
        viewIndexes.put(R.id.photograph_time_setting_view_6, 6);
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

    /**
     * Passes straight through to ItemBinding; the private constructor calls it with a null
     * component and a count of 0.
     */
    public ItemGridBinding(Object component, View view, int i) {
        super(component, view, i);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public ItemGridBinding(View root) {
        this(root, mapBindings(null, root, 7, null, ItemGridBinding.viewIndexes));
    }

    private ItemGridBinding(View root, Object[] bindings) {
        // A count of 0 registers no observable fields, consistent with onFieldChange always
        // returning false.
        this(null, root, 0);
        TextView firstText = (TextView) bindings[3];
        TextView secondText = (TextView) bindings[1];
        // Slots 2 and 5 must hold Spinners; any other view type throws ClassCastException here.
        Spinner firstSpinner = (Spinner) bindings[2];
        TextView thirdText = (TextView) bindings[6];
        TextView fourthText = (TextView) bindings[4];
        Spinner secondSpinner = (Spinner) bindings[5];
        this.pendingFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // Leaves pendingFlags at 2 and schedules the first rebind.
        invalidateAll();
    }
}
