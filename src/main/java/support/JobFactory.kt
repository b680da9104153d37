package support

import com.google.android.gms.internal.mlkit_vision_pose_common.S7_2

/**
 * Holds the callbacks PlayBillingManager was given; PlayBillingManager keeps one.
 */
class JobFactory(private val kind: Int, private val callbacks: S7_2)
