/*
 * ViewModel for the main subscribe screen holding one LiveData instance under three names:
 * mutableState, state and authResult. The authResult alias is typed AuthResult through an
 * unchecked raw assignment, so any value set through the raw fields reaches its observers as that
 * type.
 */
package com.belvelia.lib.subscribe.ui.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvelia.lib.subscribe.bean.AuthResult;
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryComponent;

public final class MainViewModel extends ViewModel {
    public final SubscribeHistoryComponent component;

    public final MutableLiveData mutableState;
    public final MutableLiveData state;
    /**
     * The same object again, typed for the auth results MainActivity observes.
     */
    public final MutableLiveData<AuthResult> authResult;

    public MainViewModel(SubscribeHistoryComponent component) {
        this.component = component;

        mutableState = new MutableLiveData<>();
        state = mutableState;
        authResult = mutableState;
    }
}
