package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Has a slot map but no View constructor. Instances come only through the three-argument
 * constructor.
 */
public final class OptionRowBinding extends TrailerBinding {

    /**
     * Slots 1 to 11, each used once. Slot 0 is not in the map.
     */
    public static final SparseIntArray viewIndexes;

    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131297043, 1);
        viewIndexes.put(2131296752, 2);
        viewIndexes.put(2131296748, 3);
        viewIndexes.put(2131297525, 4);
        viewIndexes.put(2131296745, 5);
        viewIndexes.put(2131296757, 6);
        viewIndexes.put(2131296788, 7);
        viewIndexes.put(2131296779, 8);
        viewIndexes.put(2131296747, 9);
        viewIndexes.put(2131296759, 10);
        viewIndexes.put(2131297353, 11);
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
        // Sets exactly 2, dropping earlier bits. r() runs after the lock is released.
        synchronized (this) {
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns false for every argument.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public OptionRowBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
