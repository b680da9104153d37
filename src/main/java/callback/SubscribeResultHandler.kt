package callback

import android.app.Activity
import support.ConfirmCallback

/**
 * Kind 15: closes the invoice confirm screen once the subscription is checked.
 */
class SubscribeResultHandler(private val kind: Int, private val activity: Activity) : ConfirmCallback {
    override fun onConfirmed() {
        activity.finish()
    }
}
