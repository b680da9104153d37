/*
 * Binds a page layout with no variables and no observed fields: it only maps its views, clears the
 * root's tag, and clears its pending flag when a pass runs.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public final class ListPageBinding extends PageBindingBase {

    public static final SparseIntArray VIEW_IDS;

    /**
     * Only bit 0x2 is set here, by invalidateAll, and a pass clears it again.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.save_path_view_1, 1);
        sparseIntArray.put(R.id.album_iptc_preset_selected_text_view_2, 2);
    }

    public ListPageBinding(View view) {
        // Three slots: 0 the root, 1 the list and 2 the text view, the last two found by id
        // through VIEW_IDS.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, VIEW_IDS));
    }

    private ListPageBinding(View view, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has nothing to handle.
        super(null, view, 0);
        // Views that have no bindings in this layout
        ListView listView = (ListView) bindings[1];
        TextView textView = (TextView) bindings[2];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass only clears the flag so hasPendingBindings returns
            // false afterwards.
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
