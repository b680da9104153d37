/*
 * Binds the folder select row. Four ids map to slots 1 to 4, and mapBindings fills 5 slots with
 * the ConstraintLayout root at 0. The constructor checks the two LinearLayouts, the TextView and
 * the RadioButton, clears the root tag and forces a first rebind. pendingFlags is the only state,
 * written as 2 by invalidateAll and 0 by executeBindings under the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public final class RadioBinding extends HeaderBinding2 {

    /**
     * Each slot matches the id's numeric suffix: frame_io_folder_select_radio_button_4 is slot 4.
     */
    public static final SparseIntArray viewIndexes;

    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.frame_io_folder_select_linear_layout_1, 1);
        viewIndexes.put(R.id.frame_io_folder_select_linear_layout_2, 2);
        viewIndexes.put(R.id.frame_io_folder_select_text_view_3, 3);
        viewIndexes.put(R.id.frame_io_folder_select_radio_button_4, 4);
    }

    /**
     * 5 is the root slot plus the four table entries.
     */
    public RadioBinding(View view) {
        // Views are mapped before the superclass constructor runs.
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, viewIndexes));
    }

    private RadioBinding(View view, Object[] views) {
        super(null, view, 0);
        // A slot holding another view type throws ClassCastException, while an empty slot casts to
        // null.
        RadioButton radioButton4 = (RadioButton) views[4];
        TextView textView3 = (TextView) views[3];
        LinearLayout linearLayout1 = (LinearLayout) views[1];
        LinearLayout linearLayout2 = (LinearLayout) views[2];
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.pendingFlags = -1;
        // Clears the root's view tag, which mapBindings reads while mapping.
        constraintLayout.setTag((Object) null);
        setRootTag(view);
        // Leaves pendingFlags at 2 and schedules the first rebind.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // The answer depends only on whether pendingFlags is nonzero.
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
