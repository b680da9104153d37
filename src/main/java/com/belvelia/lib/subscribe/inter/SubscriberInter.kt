/*
 * Entry points of a subscription module; init takes a Context, and subscribe is handed a
 * Subscriber to call back.
 */
package com.belvelia.lib.subscribe.inter

import android.app.Activity
import android.content.Context

interface SubscriberInter {

    fun init(context: Context)

    fun showSubscriptionValidity(context: Context)

    fun subscribe(activity: Activity, subscriber: Subscriber)

    fun toInvoiceView(activity: Activity)

    fun toServiceHistoryView(activity: Activity)

}
