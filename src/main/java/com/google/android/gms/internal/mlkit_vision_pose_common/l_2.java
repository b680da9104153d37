/*
 * Bidirectional iterator over a zzbd list. It keeps one cursor, b, between elements and reads
 * elements through get(int) via a. The size is fixed at construction, so hasNext stops at that
 * bound.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.NoSuchElementException;

public final class l_2 extends x_2 {
    public final int a;
    
    public final zzbd c;
    public int b;

    public l_2(zzbd list, int index) {
        super();
        int size = list.size();
        com.blankj.utilcode.util.b_2.d(index, size);
        this.a = size;
        this.b = index;
        this.c = list;
    }

    public final Object a(int i) {
        return this.c.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.b < this.a;
    }

    @Override
    public final boolean hasPrevious() {
        return this.b > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment: with b at 2, next returns element 2 and leaves b at 3.
        int i = this.b;
        this.b = i + 1;
        return a(i);
    }

    @Override
    public final int nextIndex() {
        return this.b;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement: with b at 3, previous returns element 2 and leaves b at 2, so a following
        // next returns that same element again.
        int i = this.b - 1;
        this.b = i;
        return a(i);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.b - 1;
    }
}
