/*
 * Callbacks for a subscription flow's result and its license and privacy steps; onError's default
 * body does nothing.
 */
package com.belvelia.lib.subscribe.inter

import android.app.Activity

interface Subscriber {

    fun onSuccess()

    fun onError(code: Int, message: String, e: Throwable? = null) {
    }

    fun onLicenseAgreement(activity: Activity)

    fun onPrivacyClause(activity: Activity)
}
