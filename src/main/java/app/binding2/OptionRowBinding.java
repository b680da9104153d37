/*
 * Binds a layout of one RecyclerView, eight images, one text and one plain view. Ids map to slots
 * 1 to 11, and mapBindings fills 12 slots with the ConstraintLayout root at 0. The private
 * constructor type-checks the slots, clears the root tag and forces a first rebind. There are no
 * variables, so the only state is pendingFlags, set to 2 by invalidateAll and reset to 0 by
 * executeBindings under the instance lock.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class OptionRowBinding extends TrailerBinding {

    /**
     * Each slot equals the id's numeric suffix, so pager_view_7 is slot 7.
     * custom_input_setting_list_recycler_view_1 is slot 1 in this table, though other bindings
     * place it elsewhere.
     */
    public static final SparseIntArray viewIndexes;

    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.custom_input_setting_list_recycler_view_1, 1);
        viewIndexes.put(R.id.pager_view_2, 2);
        viewIndexes.put(R.id.pager_view_3, 3);
        viewIndexes.put(R.id.pager_view_4, 4);
        viewIndexes.put(R.id.pager_view_5, 5);
        viewIndexes.put(R.id.pager_view_6, 6);
        viewIndexes.put(R.id.pager_view_7, 7);
        viewIndexes.put(R.id.pager_view_8, 8);
        viewIndexes.put(R.id.pager_view_9, 9);
        viewIndexes.put(R.id.pager_view_10, 10);
        viewIndexes.put(R.id.pager_view_11, 11);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    /**
     * There are no variables, so every id returns false.
     */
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
     * Forwards the arguments unchanged to TrailerBinding.
     */
    public OptionRowBinding(Object component, View view, int i) {
        super(component, view, i);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public OptionRowBinding(View root) {
        // Asks for 12 slots: 0 for the root and 1 to 11 from viewIndexes.
        this(root, mapBindings(null, root, 12, null, OptionRowBinding.viewIndexes));
    }

    private OptionRowBinding(View root, Object[] bindings) {
        // Chains to the public constructor with no component and a count of 0.
        this(null, root, 0);
        ImageView firstImage = (ImageView) bindings[5];
        ImageView secondImage = (ImageView) bindings[9];
        ImageView thirdImage = (ImageView) bindings[3];
        ImageView fourthImage = (ImageView) bindings[2];
        ImageView fifthImage = (ImageView) bindings[6];
        ImageView sixthImage = (ImageView) bindings[10];
        ImageView seventhImage = (ImageView) bindings[8];
        ImageView eighthImage = (ImageView) bindings[7];
        RecyclerView recyclerView = (RecyclerView) bindings[1];
        TextView text = (TextView) bindings[11];
        // Slot 4 is cast only to View, so any view type is accepted there. Every other slot must
        // hold its exact widget type or ClassCastException is thrown.
        View childView = (View) bindings[4];
        // This -1 is overwritten by invalidateAll at the end.
        this.pendingFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves pendingFlags at 2 and schedules the first rebind.
        invalidateAll();
    }
}
