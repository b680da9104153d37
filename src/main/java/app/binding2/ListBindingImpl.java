package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListBindingImpl extends ContentBinding {
    public long dirtyFlags;
    public static final SparseIntArray sparseIndices;

    public ListBindingImpl(View root) {
        // The 3 must reach the highest slot read below, ids[2]; sparseIndices supplies slots 1 and
        // 2, and ids[0] is the root.
        this(root, androidx.databinding.v_2.l(root, 3, null, sparseIndices));
    }

    // Receives the views of the layout, mapped once by the public constructor.
    private ListBindingImpl(View root, Object[] ids) {
        // Zero local fields: this layout observes nothing, so n() always returns false.
        super(null, root, 0);
        dirtyFlags = -1L;
        final ListView listView = (ListView) ids[1];
        final TextView textList = (TextView) ids[2];
        ((ConstraintLayout) ids[0]).setTag(null);
        u(root);
        g();
    }

    @Override
    public final void b(){
        // Nothing is bound here, so a pass only clears the pending bits.
        synchronized (this) { this.dirtyFlags = 0L; }
    }

    @Override
    public final boolean e(){
        synchronized (this) { if (this.dirtyFlags == 0L) { return false; } }
        return true;
    }

    @Override
    public final void g() {
        synchronized (this) { this.dirtyFlags = 2L; }
        r();
    }

    @Override
    public final boolean n(int localFieldId, int variableId, Object value) { return false; }

    static {
        sparseIndices = new SparseIntArray();
        sparseIndices.put(2131296846, 1);
        sparseIndices.put(2131297387, 2);
    }
}
