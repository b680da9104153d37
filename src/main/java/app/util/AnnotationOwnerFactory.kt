/*
 * Builds an e_2 from this N7_2 and the given b_2, with false as the third argument.
 */
package app.util

import B7.e_2
import com.google.android.gms.internal.mlkit_vision_pose_common.N7_2
import E7.b_2

fun N7_2.wrapAnnotations(annotationsOwner: b_2): e_2 {
    return e_2(
        this,
        annotationsOwner,
        false
    )
}
