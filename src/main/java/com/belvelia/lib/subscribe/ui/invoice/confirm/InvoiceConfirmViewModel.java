/*
 * Holds two LiveData objects for the invoice confirm screen and exposes each under three field
 * names. The status object is reachable as mutableStatus, status and authResult, and the message
 * object as mutableMessage, message and confirmResult. Because each set of aliases shares one
 * instance, a value set through any alias notifies observers of the other two.
 */
package com.belvelia.lib.subscribe.ui.invoice.confirm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvelia.lib.subscribe.bean.AuthResult;
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryComponent;

public final class InvoiceConfirmViewModel extends ViewModel {
    public final SubscribeHistoryComponent component;
    /**
     * Raw-typed, so it can be assigned to both the untyped aliases and the AuthResult-typed ones.
     */
    public final MutableLiveData mutableStatus;
    public final MutableLiveData mutableMessage;

    public final MutableLiveData status;
    public final MutableLiveData message;
    /**
     * status and message again, typed for the auth and confirm results the activity observes.
     */
    public final MutableLiveData<AuthResult> authResult;
    public final MutableLiveData<AuthResult> confirmResult;

    public InvoiceConfirmViewModel(SubscribeHistoryComponent component) {
        this.component = component;

        mutableStatus = new MutableLiveData<>();
        status = mutableStatus;

        mutableMessage = new MutableLiveData<>();
        message = mutableMessage;
        // Unchecked raw-to-generic assignment: observers of authResult and confirmResult receive
        // whatever is set through the raw fields, cast as AuthResult.
        authResult = mutableStatus;
        confirmResult = mutableMessage;
    }
}
