/*
 * Turns the build's flavor string into a BuildFlavor value and offers yes/no checks on it, which
 * StringUtils uses to choose languages and URLs for the trial, paid and nolimit builds.
 */
package com.belvelia.norvabex.utils

import com.belvelia.norvabex.BuildConfig

object BuildConfigUtils {
    /**
     * Recomputed from BuildConfig.FLAVOR on every read, so each check below evaluates it again;
     * any flavor string other than the four listed throws IllegalArgumentException.
     */
    val flavor: BuildFlavor
        get() = when (BuildConfig.FLAVOR) {
            "ww" -> BuildFlavor.WW
            "nics_trial" -> BuildFlavor.NICS_TRIAL
            "nics_paid" -> BuildFlavor.NICS_PAID
            "nolimit" -> BuildFlavor.NO_LIMIT
            else -> throw IllegalArgumentException("不正なFlavorです")
        }

    fun isNicsTrialOrPaid(): Boolean {
        return (flavor == BuildFlavor.NICS_TRIAL) || (flavor == BuildFlavor.NICS_PAID)
    }

    fun isNicsPaid(): Boolean {
        return (flavor == BuildFlavor.NICS_PAID)
    }

    fun isNicsTrial(): Boolean {
        return (flavor == BuildFlavor.NICS_TRIAL)
    }

    fun isNoLimit(): Boolean {
        return (flavor == BuildFlavor.NO_LIMIT)
    }

    /**
     * Flavor
     */
    enum class BuildFlavor {
        /**
         * 一般無償ダウンロードモデル
         */
        WW,

        /**
         * 体験版
         */
        NICS_TRIAL,

        /**
         * 有償版
         */
        NICS_PAID,

        /**
         * 全国版ダウンロードモデル
         */
        NO_LIMIT
    }
}
