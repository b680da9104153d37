/*
 * A d_2 that is also marked RandomAccess; the constructor forwards its four arguments unchanged.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.List;
import java.util.RandomAccess;

public final class l8 extends d_2 implements RandomAccess {
    public l8(e_2 container, Object key, List list, b_2 collectionParent) {
        super(container, key, list, collectionParent);
    }
}
