/*
 * Shows a two-button panel screen, keeps a Custom Tabs browser service bound from creation to
 * destruction, and reacts to camera connection changes. The lazy view models read navigator with
 * !!, so onCreate must assign it before either is touched. onCreateView resets
 * viewModel.cameraInfo, wires the buttons and registers ConnectionObserver, which calls back into
 * closeCustomTab and showDisconnectDialog when the camera drops. onStop cancels the pending
 * connection, and onDestroy unbinds the service and clears every reference held by the
 * ServiceBinder.
 */
package app.solribex

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.album.settings.UiActionHandler
import app.binding2.ButtonPanelBinding
import app.callback.ClickListener
import app.camera.CameraConnectViewModel
import app.camera.ErrorDialogParams
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.service.ServiceBinder
import app.settings.FunctionObserver
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.customtab.CustomTabHostActivity
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog

// Frame.io connection fragment - handles camera connection and displays button panel
class ConnectionFragment : CropFragment() {

    // === View Models ===
    // Main gallery view model for camera connection
    val viewModel: LanvoToSettingViewModel by lazy {
        // This is scoped to the fragment, so each fragment instance gets its own; reading it
        // before onCreate assigns navigator throws on the !!.
        ViewModelProvider(this, navigator!!)[LanvoToSettingViewModel::class.java]
    }
    // Dialog view model for error handling
    val dialogViewModel: CameraConnectViewModel by lazy {
        // This is scoped to the activity, so every fragment of the same activity that asks for
        // CameraConnectViewModel shares this instance.
        ViewModelProvider(requireActivity(), navigator!!)[CameraConnectViewModel::class.java]
    }

    // App components
    lateinit var router: FragmentNavigator
    var navigator: ViewModelFactory? = null
    /**
     * Because this starts true, ConnectionObserver ignores an initial true emission and only acts
     * once the value flips to false, or from false back to true.
     */
    var isConnected = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Initialize app components
        val appComponent = componentHolder.component
        navigator = appComponent.createViewModelFactory()
        router = appComponent.createRouter()
        val activity = appComponent.module.application

        // Bind the custom tabs service for the browser
        val customTabHolder = viewModel.customTab
        val context = requireContext()
        try {
            // A false return is turned into an exception so that both failure paths end in the
            // same log line; the fragment carries on without the service either way.
            if (!customTabHolder.customTabUseCase.holder.bindCustomTabsService(context)) {
                throw Exception("Failed to initialize Custom Tabs service")
            }
        } catch (e: Exception) {
            Log.e("ConnectionFragment", "Failed to bind CustomTabs service: ${e.message}")
        }
    }

    // Hide menu items not used on this screen
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The result of findItem is used without a null check, so the host's menu must already
        // contain all five ids.
        menu.findItem(R.id.action_notification_list_5e).isVisible = false
        menu.findItem(R.id.action_notification_list_87).isVisible = false
        menu.findItem(R.id.action_overflow).isVisible = false
        menu.findItem(R.id.menu_delete).isVisible = false
        menu.findItem(R.id.wifi).isVisible = false
    }

    // Inflate button panel layout
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root and the container attaches
        // it.
        val binding = ButtonPanelBinding.inflate(inflater, container, false).apply {
            panelViewModel = this@ConnectionFragment.viewModel
            // Setting the fragment as lifecycle owner lets LiveData bound in the layout update the
            // panel.
            lifecycleOwner = this@ConnectionFragment
        }

        viewModel.deviceInfo.apply {
            isInitial = true
            updateState()
        }

        // Set button click listeners
        binding.firstButton.setOnClickListener(CustomTabClickListener(this, 0))
        binding.secondButton.setOnClickListener(CustomTabClickListener(this, 1))

        // Reset connection state and set up observers
        viewModel.cameraInfo.apply {
            // These resets are posted, so they reach observers later on the main thread rather
            // than before this method returns.
            isBusy.postValue(false)
            results.postValue(null)
            countdown.postValue(null)
            errors.postValue(null)
            // started is reset at once; handleCameraDisconnected only acts when it is true, so a
            // disconnect before any connection has started shows no dialog.
            started = false
        }
        // Both observers are tied to viewLifecycleOwner, so they are removed with the view and are
        // not registered twice when the view is recreated.
        dialogViewModel.focusLiveData3.observe(viewLifecycleOwner, ConnectionObserver(this))
        viewModel.cameraInfo.errors.observe(
            viewLifecycleOwner,
            FunctionObserver(UiActionHandler(17, this), 8)
        )

        return binding.root
    }

    // Clean up custom tab service on destroy
    override fun onDestroy() {
        super.onDestroy()
        releaseCustomTabService()
    }

    // Cancel any pending connections on stop
    override fun onStop() {
        super.onStop()
        // This runs every time the fragment leaves the foreground, so a pending camera connection
        // never outlives the visible screen.
        viewModel.cameraInfo.cancel()
        viewModel.customTab.currentUrl = ""
    }

    // Close custom tab (browser) if open
    fun closeCustomTab() {
        val context = requireContext()
        val customTabHolder = viewModel.customTab
        try {
            // The close intent is only sent while the binder reports connected; if target is not a
            // ServiceBinder the cast throws and the outer catch logs it.
            if ((customTabHolder.customTabUseCase.holder.target as ServiceBinder).connected) {
                // This targets the activity that hosts the browser tab, and the extra asks it to
                // close the tab.
                val intent = Intent(context, CustomTabHostActivity::class.java)
                intent.flags = 603979776 // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("ACTION_CLOSE_CCT", true)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Log.e("ConnectionFragment", "Failed to close CustomTab: ${e.message}")
        }
    }

    // Unbind custom tab service and cleanup connection
    fun releaseCustomTabService() {
        val customTabHolder = viewModel.customTab
        val context = requireContext()
        try {
            val holder = customTabHolder.customTabUseCase.holder
            val binder = holder.target
            // If this cast fails, control goes to the outer catch and none of the references below
            // are cleared.
            val serviceBinder = binder as ServiceBinder

            // Unbind from service
            serviceBinder.helper?.let { helper ->
                try {
                    // The unbind has its own try so that a failed unbind still lets the references
                    // below be cleared.
                    context.unbindService(helper)
                } catch (e: Exception) {
                    Log.e("ConnectionFragment", "Failed to unbind CustomTabs service: ${e.message}")
                }
            }

            // Clear all references
            serviceBinder.serviceClient = null
            serviceBinder.binder = null
            serviceBinder.helper = null
            serviceBinder.packageName = null
            // Observers of bindingState receive the null asynchronously, after this method has
            // returned.
            serviceBinder.bindingState.postValue(null)
        } catch (e: Exception) {
            Log.e("ConnectionFragment", "Failed to cleanup CustomTab service: ${e.message}")
        }
    }

    // Show error dialog when camera disconnection detected
    fun showDisconnectDialog() {
        // The dialog is queued on the activity-scoped dialogViewModel instead of being shown
        // directly by this fragment.
        dialogViewModel.addPendingRequest(
            ErrorDialogParams(
                LanvoToErrorDialog.Content.NETWORK_OR_CAMERA_DISCONNECT,
                listener = ClickListener(7, this)
            )
        )
    }
}
