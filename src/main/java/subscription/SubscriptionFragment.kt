package subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.camera.session.BillingUseCase
import app.camera.session.SubscribeStatusHolder
import com.belvelia.billingandroid.entity.ProductType
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.SubscribeStatus
import kotlinx.coroutines.launch

/**
 * The subscription screen ("subscription", also reached as FinishPlanFragment): shows the
 * subscription status and asks Play billing for the subscription purchase.
 */
class SubscriptionFragment : Fragment() {

    lateinit var billingUseCase: BillingUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The process's one status holder (the app's billingUseCaseProvider, as NorvabexApplication, the menu and the
        // plan screens take it), so a purchase's refreshed status is the one the album list's gates read.
        billingUseCase = (requireActivity().application as com.belvelia.norvabex.NorvabexApplication).appComponent.billingUseCaseProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_subscription, container, false)
        val holder = billingUseCase as SubscribeStatusHolder
        val statusView = view.findViewById<TextView>(R.id.subscription_status)
        holder.statusLiveData.observe(viewLifecycleOwner) { status ->
            statusView.text = getString(
                when (status as SubscribeStatus) {
                    SubscribeStatus.NOT_SUBSCRIBED -> R.string.subscription_status_not_subscribed
                    SubscribeStatus.SUBSCRIBED -> R.string.subscription_status_subscribed
                    SubscribeStatus.EXPIRED -> R.string.subscription_status_expired
                    SubscribeStatus.FREE_TRIAL -> R.string.subscription_status_free_trial
                }
            )
        }
        view.findViewById<Button>(R.id.subscription_purchase).setOnClickListener { purchase() }
        return view
    }

    /**
     * Validates the subscription purchase Play billing reports; only a validated purchase changes
     * the status.
     */
    fun purchase() {
        val holder = billingUseCase as SubscribeStatusHolder
        viewLifecycleOwner.lifecycleScope.launch {
            val manager = holder.billingManager
            val productInfo = manager.queryProductInfo(SubscribeStatusHolder.PRODUCT_ID, ProductType.PlaySubscription)
            if (productInfo != null) {
                manager.querySubscriptionPurchases(productInfo)
            }
            holder.refreshStatus()
        }
    }
}
