package app.camera.session;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belvelia.norvabex.domain.interactors.SubscribeStatus;

/**
 * Holds a status LiveData that starts as SUBSCRIBED, so observers get a value at once.
 */
public final class SubscribeStatusHolder implements GalleryItemViewHolder {
    public final Context context;
    public final MutableLiveData statusLiveData;
    public SubscribeStatusHolder(Context context) {
        super();
        this.context = context;
        statusLiveData = new MutableLiveData();
        // setValue must run on the main thread, so this constructor must too.
        statusLiveData.setValue(SubscribeStatus.SUBSCRIBED);
    }
}
