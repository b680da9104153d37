/*
 * Turns the outcome of billing setup into a Result for the stored callback: a nonzero status
 * becomes a Failure wrapping a BillingError built from the result, otherwise a Success carrying
 * null.
 */
package com.belvelia.billingandroid.manager.googleplay;

import e.a.a.a.h_2;
import e.a.a.a.j_2;
import lib.shared.app.purchase.setup.SetupCoordinator;
import lib.shared.billing.log.BillingLogger;
import lib.shared.billing.manager.BillingManager;
import lib.shared.billing.model.BillingError;
import lib.shared.billing.model.Result;
import lib.support.common.internal.billing.format.BillingResults;

public final class BillingSetupListener implements h_2 {
    /**
     * Must be a SetupCoordinator.ResultCallback at runtime, since a() casts it to that type before
     * delivering either outcome.
     */
    public final BillingManager.SetupCallback callback;

    public BillingSetupListener(BillingManager.SetupCallback callback) {
        this.callback = callback;
    }

    // Called when billing setup finishes; a response code of 0 means success.
    public void a(j_2 billingResult) {
        // Logged before branching, so failures and successes are both recorded.
        BillingLogger.Companion.debug("onBillingSetupFinished: " + BillingResults.describe(billingResult));
        if (billingResult.a != 0) {
            ((SetupCoordinator.ResultCallback) this.callback).onResult(new Result.Failure(new BillingError(billingResult)));
        } else {
            ((SetupCoordinator.ResultCallback) this.callback).onResult(new Result.Success<>(null));
        }
    }
}
