/*
 * Fixed window onto a parent zzbd. Index i maps to parent index i + a, the size is b, and the
 * backing array from zze is the parent's.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class m_2 extends zzbd {
    public final transient int a;
    public final transient int b;
    public final zzbd c;

    public m_2(zzbd list, int offset, int length) {
        this.c = list;
        this.a = offset;
        this.b = length;
    }

    @Override
    public final Object get(int i) {
        // Example with a = 2 and b = 3: get(1) passes 1 and 3 to b_2.c, then reads parent index 3.
        com.blankj.utilcode.util.b_2.c(i, this.b);
        return this.c.get(i + this.a);
    }

    @Override
    public final int size() {
        return this.b;
    }

    @Override
    public final int zzb() {
        // Adds this view's length to its zzc. With a parent zzc of 0, a = 2 and b = 3, zzb gives 5
        // while zzc gives 2.
        return this.c.zzc() + this.a + this.b;
    }

    @Override
    public final int zzc() {
        return this.c.zzc() + this.a;
    }

    @Override
    public final Object[] zze() {
        return this.c.zze();
    }

    @Override
    public final zzbd subList(int start, int end) {
        com.blankj.utilcode.util.b_2.e(start, end, this.b);
        zzbd parent = this.c;
        // Re-bases onto the parent instead of wrapping this view, so the parent makes the new
        // view; subList(1, 2) here becomes parent.subList(3, 4).
        int offset = this.a;
        return parent.subList(start + offset, end + offset);
    }
}
