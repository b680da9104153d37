package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Holds an 18-entry slot map but only the three-argument constructor. Its state is just
 * pendingFlags.
 */
public final class SettingsListBinding extends SimpleBinding {

    /**
     * Slots 1 to 18, each used once. Slot 0 is not in the map.
     */
    public static final SparseIntArray viewIndexes;

    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(2131297439, 1);
        viewIndexes.put(2131297222, 2);
        viewIndexes.put(2131297440, 3);
        viewIndexes.put(2131296823, 4);
        viewIndexes.put(2131297287, 5);
        viewIndexes.put(2131297523, 6);
        viewIndexes.put(2131297392, 7);
        viewIndexes.put(2131296714, 8);
        viewIndexes.put(2131296744, 9);
        viewIndexes.put(2131297304, 10);
        viewIndexes.put(2131297303, 11);
        viewIndexes.put(2131296805, 12);
        viewIndexes.put(2131296824, 13);
        viewIndexes.put(2131297312, 14);
        viewIndexes.put(2131297047, 15);
        viewIndexes.put(2131296827, 16);
        viewIndexes.put(2131297418, 17);
        viewIndexes.put(2131297052, 18);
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
            // Sets exactly 2, dropping any earlier bits. r() is called after the lock is released.
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns false for any argument.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SettingsListBinding(Object component, View view, int i) {
        super(component, view, i);
    }
}
