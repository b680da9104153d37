/*
 * Shows WifiFirstMessageFragment over R.id.cameraview unless a stored preference flag is set or
 * one is already attached under the "wifi_first_message" tag. Adding the fragment sets ftpEnabled
 * to true, and WifiFirstMessageFragment.removeWifiFirstMessage sets it back to false.
 */
package app.album

import androidx.fragment.app.FragmentTransaction
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import com.belvelia.norvabex.R

class WifiMessageCoroutine(
    private val fragment: AlbumListFragment
) {
    fun run() {
        val w = fragment
        val applicationContext = fragment.viewModel.activity.applicationContext
        // A null application context is treated the same as the flag being unset, so the message
        // can still appear.
        val isFirstMessage = if (applicationContext != null) {
            val key = Key.IS_FIRST_WIFI_MESSAGE.value

            applicationContext.getSharedPreferences("APP_KEY", 0).getBoolean(key, false)
        } else {
            false
        }
        if (isFirstMessage) return

        val existingFragment = w.requireActivity().supportFragmentManager.findFragmentByTag("wifi_first_message")

        // The tag lookup prevents a second copy from being stacked when run is called repeatedly.
        if (existingFragment == null) {
            fragment.viewModel.ftpEnabled = true
            val w = fragment.topRouter.activity
            val transaction: FragmentTransaction = w.supportFragmentManager.beginTransaction()
            val wifiMessage = WifiFirstMessageFragment()
            val screenIdInt = R.id.cameraview
            val adapterTag = "wifi_first_message"
            transaction.add(screenIdInt, wifiMessage, adapterTag)
            transaction.commitAllowingStateLoss()
        }
    }
}
