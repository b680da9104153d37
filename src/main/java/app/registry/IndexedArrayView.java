/*
 * Presents one of three lists over a single ArrayBackingStore, chosen by viewType: its keys array,
 * its values array, or IndexedView objects built per index.
 */
package app.registry;

import app.util.AbstractListView;

public final class IndexedArrayView extends AbstractListView {
    public final ArrayBackingStore backingList;
    public final int viewType;

    public IndexedArrayView(ArrayBackingStore arrayList, int viewType) {
        super(arrayList);
        this.viewType = viewType;
        this.backingList = arrayList;
    }

    @Override
    public final Object get(int index) {
        // 0: element of the first array, 1: entry view at the index, otherwise: element of the second array
        switch (this.viewType) {
            case 0 : {
                Object[] keys = this.backingList.keys;
                // getClass() throws NullPointerException if keys is null, before indexing; an
                // index outside the array throws ArrayIndexOutOfBoundsException.
                keys.getClass();
                return keys[index];
            }
            case 1 :
                // A new IndexedView is built on every call, so two gets of the same index return
                // distinct objects.
                return new IndexedView(this.backingList, index);
            // Any viewType other than 0 or 1, for example 2 or -1, reads from values.
            default : {
                Object[] values = this.backingList.values;
                values.getClass();
                return values[index];
            }
        }
    }
}
