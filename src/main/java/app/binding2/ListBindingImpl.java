/*
 * Concrete binding for a layout of a ListView and a TextView that binds no data. The views are
 * mapped into a 3-slot array and the root tag is cleared. The dirty flags exist only so the base
 * class can tell whether a pass is pending, and executeBindings just clears them.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;

public final class ListBindingImpl extends ContentBinding {
    public long dirtyFlags;
    public static final SparseIntArray sparseIndices;

    public ListBindingImpl(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, sparseIndices));
    }

    // Receives the views of the layout, mapped once by the public constructor.
    private ListBindingImpl(View root, Object[] ids) {
        // Zero observable slots, which matches onFieldChange accepting none.
        super(null, root, 0);
        dirtyFlags = -1L;
        final ListView listView = (ListView) ids[1];
        final TextView textList = (TextView) ids[2];
        ((ConstraintLayout) ids[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings(){
        synchronized (this) { this.dirtyFlags = 0L; }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings(){
        synchronized (this) { if (this.dirtyFlags == 0L) { return false; } }
        return true;
    }

    @Override
    public final void invalidateAll() {
        // Bit 2 is the only flag ever set, and it keeps hasPendingBindings true until the next
        // executeBindings.
        synchronized (this) { this.dirtyFlags = 2L; }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object value, int variableId) { return false; }

    static {
        sparseIndices = new SparseIntArray();
        // The ListView id maps to slot 1 and the text id to slot 2.
        sparseIndices.put(R.id.save_path_view_1, 1);
        sparseIndices.put(R.id.album_ftp_preset_selected_text_list_2, 2);
    }
}
