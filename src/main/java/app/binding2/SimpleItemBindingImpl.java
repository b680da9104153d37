/*
 * Concrete binding for the save-path layout that binds no data. The public View constructor maps
 * two slots, the root and the ListView, clears the root tag and marks the binding dirty.
 * executeBindings only resets the flags.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ListView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class SimpleItemBindingImpl extends SimpleItemBinding {
    public long dirtyFlags;
    public static final SparseIntArray sparseIndices;

    /**
     * Sets no flags or tags itself; the private constructor calls it with zero observable slots
     * before doing that work.
     */
    public SimpleItemBindingImpl(Object obj, View view, int localBindingIndices) {
        super(obj, view, localBindingIndices);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public SimpleItemBindingImpl(View root) {
        this(root, mapBindings(null, root, 2, null, SimpleItemBindingImpl.sparseIndices));
    }

    private SimpleItemBindingImpl(View root, Object[] bindings) {
        this(null, root, 0);
        ListView listView = (ListView) bindings[1];
        // Overwritten at once by invalidateAll, which leaves the value 2.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings(){
        synchronized(this) {
            // Nothing is written to views; clearing the flag is what makes hasPendingBindings
            // false.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings(){
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object value, int variableId) {
        return false;
    }

    static {
        sparseIndices = new SparseIntArray();
        // Only the ListView is looked up by id; slot 0 is the root.
        sparseIndices.put(R.id.save_path_view_1, 1);
  }
}
