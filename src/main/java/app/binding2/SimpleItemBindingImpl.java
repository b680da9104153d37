package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

public final class SimpleItemBindingImpl extends SimpleItemBinding {
    public long dirtyFlags;
    public static final SparseIntArray sparseIndices;

    /**
     * Unlike the other implementations, this constructor neither sets dirtyFlags nor calls g(), so
     * e() reports false until g() runs.
     */
    public SimpleItemBindingImpl(Object obj, View view, int localBindingIndices) {
        super(obj, view, localBindingIndices);
    }

    @Override
    public final void executeBindings(){
        synchronized(this) {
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
        // No fields are observed, so nothing here marks the binding dirty.
        return false;
    }

    static {
        sparseIndices = new SparseIntArray();
        sparseIndices.put(2131296846, 1);
  }
}
