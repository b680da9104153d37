/*
 * Handles taps on custom-tab controls, branching on the action code. Action 0 is debounced by a
 * shared MediaUtils flag. It reconnects the view model when the camera names changed and starts
 * camera-info pairing once, or closes the tab when disconnected. Other actions launch
 * CustomTabHostActivity with a URL from the camera-info errors value and the bound service's
 * package, and wrap failures in a Result.
 */
package app.solribex

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.service.ServiceBinder
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.wrapper.MultiCallback
import com.belvelia.norvabex.presentation.customtab.CustomTabHostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CustomTabClickListener(
    private val host: ConnectionFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // A set flag drops the tap entirely, and nothing in this method clears it again.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // The coroutine is not awaited, so the steps below run at once rather than
                    // after the 400 ms.
                    GlobalScope.launch(Dispatchers.Main) {
                        SleepDispatchCoroutine(400L).run()
                    }
                    if (host.isConnected) {
                        val nV3MenuId = host.dialogViewModel.cameraName
                        val postId = host.dialogViewModel.cameraName2
                        val project = host.dialogViewModel.statusMessage
                        val lanvoToViewModel = host.viewModel
                        // Reconnects only when the stored label or detail differs from the
                        // dialog's names; for example, stored A/B with dialog A/B skips connect.
                        if (lanvoToViewModel.lanvoToC2CUseCase.label != nV3MenuId || lanvoToViewModel.lanvoToC2CUseCase.detail != postId) {
                            host.viewModel.connect(
                                nV3MenuId,
                                postId,
                                project,
                                host.dialogViewModel::getLanvoToCameraControlRepository
                            )
                        }
                        val urlObserver = host.viewModel.cameraInfo
                        // The activity's lifecycle scope is used, so the pairing is tied to the
                        // activity rather than to this fragment.
                        val scope = host.requireActivity().lifecycleScope
                        val callback = MultiCallback(24, host)
                        // The flag is set before the pairing starts, so a second tap does not
                        // start a second pairing.
                        if (!urlObserver.started) {
                            urlObserver.started = true
                            urlObserver.connect(scope, callback)
                        }
                    } else {
                        // Without a connection the tab is closed first and its service is released
                        // after.
                        host.closeCustomTab()
                        host.releaseCustomTabService()
                    }
                }
            }
            else -> {
                // A null or empty value ends as a failure below, not as an exception.
                val url = host.viewModel.cameraInfo.errors.value as String?
                val context: Context = host.requireContext()
                val customTabService = host.viewModel.customTab.customTabUseCase.holder
                // Exceptions inside the block, such as a failed ServiceBinder cast, become
                // Result.failure through the outer catch.
                val result: Result<Unit> = try {
                    if (url.isNullOrEmpty()) {
                        Result.failure(Exception("URL is null or empty"))
                    } else {
                        val binding = customTabService.target as ServiceBinder
                        val packageName = binding.packageName
                        if (packageName.isNullOrEmpty()) {
                            Result.failure(Exception("No supported Custom Tabs package found"))
                        } else {
                            // Records whether connect returned a non-null value and passes it to
                            // the activity as an extra.
                            val useSession = binding.connect() != null
                            if (url.isNotEmpty()) {
                                val intent = Intent(context, CustomTabHostActivity::class.java).apply {
                                    putExtra("extra_url", url)
                                    putExtra("extra_package_name", packageName)
                                    putExtra("extra_use_session", useSession)
                                }
                                // A launch exception is caught here, so the result stays success.
                                try {
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    // The message is built but not reported further
                                    val message = "Failed to launch CustomTabHostActivity: " + e.message
                                }
                            }
                            Result.success(Unit)
                        }
                    }
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Failure covers an empty URL, a missing package name, or any exception caught
                // above.
                if (result.isFailure) {
                    // The message is built but not reported further
                    val message = "Failed to open CustomTab: " + result.exceptionOrNull()?.message
                }
            }
        }
    }
}
