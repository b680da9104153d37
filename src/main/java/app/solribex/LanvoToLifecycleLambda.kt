/*
 * Runs one deferred action for the settings fragment, chosen by the branch number fixed at
 * construction, and returns its result. Branches 2 and 3 build activity-scoped view models using
 * settingsRouterSource as the factory.
 */
package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel

class LanvoToLifecycleLambda(
    private val fragment: LanvoToSettingsFragment,
    private val branch: Int
) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
        0 -> fragment.showPairingUpdateFailed()
        1 -> fragment.setAutoTransfer(true)
        // requireActivity throws if the fragment is not attached to an activity.
        2 -> ViewModelProvider(fragment.requireActivity(), fragment.settingsRouterSource).get(CameraConnectViewModel::class.java)
        3 -> ViewModelProvider(fragment.requireActivity(), fragment.settingsRouterSource).get(LanvoToSettingViewModel::class.java)
        4 -> fragment.setAutoTransfer(false)
        5 -> fragment.setAutoTransfer(true)
        else -> fragment.showPairingUpdateFailed()
    }
}
