/*
 * A bidirectional list iterator over a zzag list that keeps one cursor index: next reads at the
 * cursor and then advances, while previous steps back and then reads. The size is captured once at
 * construction, so hasNext compares against that snapshot rather than the list's current size.
 */
package app.collect;

import com.google.android.gms.internal.common.zzag;
import com.google.android.gms.internal.mlkit_vision_face_bundled.r5_2;

import java.util.NoSuchElementException;

public final class IndexedListIterator extends BaseListIterator {
    public final int size;
    public int index;
    public final zzag list;

    public final Object getElement(int index) {
        return this.list.get(index);
    }

    /**
     * The start index may equal the size, which places the cursor after the last element; for
     * example, a size of 3 allows start indexes 0 through 3, and 4 throws
     * IndexOutOfBoundsException.
     */
    public IndexedListIterator(zzag list, int index) {
        int size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(r5_2.c(index, size, "index"));
        }
        this.size = size;
        this.index = index;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            Object element = getElement(this.index);
            this.index++;
            return element;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start, and hasPrevious is then false.
        return this.index - 1;
    }
}
