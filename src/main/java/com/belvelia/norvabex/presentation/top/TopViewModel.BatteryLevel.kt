package com.belvelia.norvabex.presentation.top

/**
 * バッテリーレベル
 *
 */
enum class BatteryLevel {
    /**
     * NON comes first, then LEVEL_0 to LEVEL_5 as six steps in declaration order.
     */
    NON,
    LEVEL_0,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4,
    LEVEL_5
}
