package app.camera.session;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belvelia.billingandroid.entity.EpochTime;
import com.belvelia.billingandroid.manager.PlayBillingConfig;
import com.belvelia.billingandroid.manager.PlayBillingManager;
import com.google.android.gms.internal.mlkit_vision_pose_common.S7_2;
import com.belvelia.norvabex.domain.interactors.SubscribeStatus;

import productid.ProductID;

/**
 * Holds a status LiveData that starts from the purchase Play billing has recorded, so observers get
 * a value at once: NOT_SUBSCRIBED until a validated purchase is stored.
 */
public final class SubscribeStatusHolder implements BillingUseCase {
    /** The subscription product the app sells through Play billing. */
    public static final ProductID PRODUCT_ID = new ProductID("subscription");

    public final Context context;
    public final MutableLiveData statusLiveData;
    public final PlayBillingManager billingManager;
    public SubscribeStatusHolder(Context context) {
        super();
        this.context = context;
        statusLiveData = new MutableLiveData();
        billingManager = new PlayBillingManager(
                new PlayBillingConfig("play_billing", "product_ids", "expiration_date", "last_checked_date"),
                context, new S7_2());
        // setValue must run on the main thread, so this constructor must too.
        refreshStatus();
    }

    /**
     * SUBSCRIBED while the recorded purchase has not expired, EXPIRED after that, NOT_SUBSCRIBED
     * when none is recorded.
     */
    public void refreshStatus() {
        EpochTime expiration = billingManager.expirationDate();
        SubscribeStatus status;
        if (!billingManager.isProductRegistered(PRODUCT_ID) || expiration == null) {
            status = SubscribeStatus.NOT_SUBSCRIBED;
        } else if (expiration.getEpochMillis() > System.currentTimeMillis()) {
            status = SubscribeStatus.SUBSCRIBED;
        } else {
            status = SubscribeStatus.EXPIRED;
        }
        statusLiveData.setValue(status);
    }
}
