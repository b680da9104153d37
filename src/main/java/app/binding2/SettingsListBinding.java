/*
 * Binds the pairing layout through SimpleBinding. Eighteen ids map to slots 1 to 18, and
 * mapBindings fills 19 slots with the ConstraintLayout root at 0. The private constructor
 * type-checks every slot, clears the root tag and forces a first rebind. There are no variables or
 * observed fields, so pendingFlags is the only state: invalidateAll sets it to 2, executeBindings
 * sets it to 0, and hasPendingBindings reports whether it is nonzero, each under the instance
 * lock.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class SettingsListBinding extends SimpleBinding {

    /**
     * Each slot equals the numeric suffix of its pairing_view id, so pairing_view_15 is slot 15,
     * which holds a RecyclerView.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * The value is 2 after invalidateAll and 0 after executeBindings; the constructor's -1 never
     * survives construction.
     */
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.pairing_view_1, 1);
        viewIndexes.put(R.id.pairing_view_2, 2);
        viewIndexes.put(R.id.pairing_view_3, 3);
        viewIndexes.put(R.id.pairing_view_4, 4);
        viewIndexes.put(R.id.pairing_view_5, 5);
        viewIndexes.put(R.id.pairing_view_6, 6);
        viewIndexes.put(R.id.pairing_view_7, 7);
        viewIndexes.put(R.id.pairing_view_8, 8);
        viewIndexes.put(R.id.pairing_view_9, 9);
        viewIndexes.put(R.id.pairing_view_10, 10);
        viewIndexes.put(R.id.pairing_view_11, 11);
        viewIndexes.put(R.id.pairing_view_12, 12);
        viewIndexes.put(R.id.pairing_view_13, 13);
        viewIndexes.put(R.id.pairing_view_14, 14);
        viewIndexes.put(R.id.pairing_view_15, 15);
        viewIndexes.put(R.id.pairing_view_16, 16);
        viewIndexes.put(R.id.pairing_view_17, 17);
        viewIndexes.put(R.id.pairing_view_18, 18);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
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
        // requestRebind runs after the lock is released.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so the result is always false.
        return false;
    }

    /**
     * Forwards to SimpleBinding, which passes i to ViewDataBinding as the observable field count.
     */
    public SettingsListBinding(Object component, View view, int i) {
        super(component, view, i);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public SettingsListBinding(View root) {
        // Asks for 19 slots: 0 for the root and 1 to 18 from the table. Adding an id needs a
        // larger count here.
        this(root, mapBindings(null, root, 19, null, SettingsListBinding.viewIndexes));
    }

    private SettingsListBinding(View root, Object[] bindings) {
        // A count of 0 registers no observable local fields.
        this(null, root, 0);
        ConstraintLayout firstConstraintLayout = (ConstraintLayout) bindings[8];
        ImageView image = (ImageView) bindings[9];
        LinearLayout firstLinearLayout = (LinearLayout) bindings[12];
        ConstraintLayout secondConstraintLayout = (ConstraintLayout) bindings[4];
        LinearLayout secondLinearLayout = (LinearLayout) bindings[13];
        LinearLayout thirdLinearLayout = (LinearLayout) bindings[16];
        RecyclerView firstRecyclerView = (RecyclerView) bindings[15];
        RecyclerView secondRecyclerView = (RecyclerView) bindings[18];
        // Slot 2 must hold an android.widget.Switch; a different view type throws
        // ClassCastException during construction.
        Switch toggleSwitch = (Switch) bindings[2];
        TextView firstText = (TextView) bindings[5];
        TextView secondText = (TextView) bindings[11];
        TextView thirdText = (TextView) bindings[10];
        TextView fourthText = (TextView) bindings[14];
        TextView fifthText = (TextView) bindings[7];
        TextView sixthText = (TextView) bindings[17];
        TextView seventhText = (TextView) bindings[1];
        TextView eighthText = (TextView) bindings[3];
        // Slot 6 is cast only to View, so any view type fits.
        View childView = (View) bindings[6];
        this.pendingFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // Leaves pendingFlags at 2 and schedules the first rebind.
        invalidateAll();
    }
}
