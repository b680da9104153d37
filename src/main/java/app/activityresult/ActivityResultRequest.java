/*
 * Pairs a contract object with the listener meant for its result; both fields are fixed at
 * construction.
 */
package app.activityresult;

import androidx.fragment.app.F_2;

public final class ActivityResultRequest {
    public final F_2 contract;
    public final ResultListener options;

    public ActivityResultRequest(F_2 contract, ResultListener resultListener) {
        this.options = resultListener;
        this.contract = contract;
    }
}
