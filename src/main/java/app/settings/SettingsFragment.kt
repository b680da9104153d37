/*
 * Builds the settings screen. It inflates the app menu layout, shows the app version, and gives
 * each menu row a MenuClickListener with its own kind number. The lateinit fields are filled in
 * onCreate, so reading them earlier throws UninitializedPropertyAccessException. The view model is
 * created lazily and forced in onCreateView. Its burst and subscription-status LiveData are
 * observed with viewLifecycleOwner, so those observers end with the view and are added again on
 * each onCreateView.
 */
package app.settings

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.AppMenuBinding
import app.camera.CameraConnectViewModel
import app.camera.FragmentNavigator
import app.camera.session.BillingUseCase
import app.camera.session.SubscribeStatusHolder
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import app.util.FragmentUtils
import com.belvelia.norvabex.R

class SettingsFragment :  CropFragment() {
    lateinit var topRouter: FragmentNavigator

    /**
     * Created on first access through ViewModelSupplier kind 0, then cached by lazy, which is
     * synchronized by default.
     */
    val viewModel: CameraConnectViewModel by lazy {
        ViewModelSupplier(0, this).invoke() as CameraConnectViewModel
    }

    override fun onResume() {
        super.onResume()
        // Clears the pending-connect flag every time the screen resumes.
        viewModel.setConnectPending(false)
    }

    lateinit var presenter: ViewModelFactory

    lateinit var billingUseCase: BillingUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        val component = componentHolder.component
        presenter = component.createViewModelFactory()
        topRouter = component.createRouter()
        // Fetched from the provider once per onCreate.
        billingUseCase = component.module.billingUseCaseProvider.get()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Hides every listed item. Each setMenuItemsVisible call below passes two id and flag
        // pairs, all false.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.menu_settings, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_share, false, R.id.menu_feedback, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_uuid, false, R.id.menu_privacy_policy, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_third_party_modules, false, R.id.menu_license, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_release_note, false, R.id.menu_tutorial, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_terms_camera, false, R.id.menu_help, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_ssid_change, false, R.id.action_ok, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_close, false, R.id.menu_terms_app, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.menu_upgrade, false, R.id.menu_restore, false)
        // menu_subscribe is hidden directly rather than through the helper.
        menu.findItem(R.id.menu_subscribe).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate
        val binding = AppMenuBinding.inflate(inflater, container, false)
        // Lets LiveData bindings in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // Forces the lazy view model to be created
        viewModel

        val view = binding.root

        // Version name
        val versionNameTextView = view.findViewById<TextView>(R.id.tx_version_name)
        // If either the text view or the context is null, the version line is skipped.
        versionNameTextView?.let { textView ->
            context?.let { context ->
                val versionName: String? = try {
                    val packageManager = context.packageManager
                    val packageInfo: PackageInfo =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            packageManager.getPackageInfo(
                                context.packageName,
                                PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                            )
                        } else {
                            packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                        }
                    // versionName itself may be null, which also leaves the text unchanged.
                    packageInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    null
                }

                versionName?.let { versionNameString ->
                    textView.text = this@SettingsFragment.context?.getString(R.string.format_version_name, versionNameString)
                }
            }
        }

        // Initialize
        val twCropReplacement = view.findViewById<ViewGroup>(R.id.rl_micro_sdcard_menu)
        // Each row's kind selects its action. This screen uses kinds 0 to 7 and 10 to 13, while
        // ScreenUpdater kind 0 uses 8 and 9 for the upgrade button and the trial-end row.
        twCropReplacement.setOnClickListener(MenuClickListener(this, 10))
        // Bound to viewLifecycleOwner, so this observer is removed when the view is destroyed.
        viewModel.burstLiveData.observe(viewLifecycleOwner, ObserverAdapter(0, this))
        val twCustomInput = view.findViewById<ViewGroup>(R.id.sl_release_note_menu)
        twCustomInput.setOnClickListener(MenuClickListener(this, 0))
        val twUsageInstructions = view.findViewById<ViewGroup>(R.id.sl_usage_instructions_menu)
        twUsageInstructions.setOnClickListener(MenuClickListener(this, 1))
        val twDebugLog = view.findViewById<ViewGroup>(R.id.sl_privacy_policy_menu)
        twDebugLog.setOnClickListener(MenuClickListener(this, 2))
        val twInitMiniAdapter = view.findViewById<ViewGroup>(R.id.cl_feedback_menu)
        twInitMiniAdapter.setOnClickListener(MenuClickListener(this, 3))
        val twAppVersion = view.findViewById<ViewGroup>(R.id.sl_third_party_modules_menu)
        twAppVersion.setOnClickListener(MenuClickListener(this, 4))
        val twRegisteredMiniAdapterAnnounce = view.findViewById<ViewGroup>(R.id.sl_terms_of_camera_use_menu)
        twRegisteredMiniAdapterAnnounce.setOnClickListener(MenuClickListener(this, 5))
        val twRegisteredMiniAdapterTutorial = view.findViewById<ViewGroup>(R.id.sl_terms_of_app_use_menu)
        twRegisteredMiniAdapterTutorial.setOnClickListener(MenuClickListener(this, 6))
        val twRegisteredMiniAdapterBLEOFF = view.findViewById<ViewGroup>(R.id.sl_subscribe_info_menu)
        twRegisteredMiniAdapterBLEOFF.setOnClickListener(MenuClickListener(this, 7))
        val twRegisteredMiniAdapterBLEON = view.findViewById<ViewGroup>(R.id.sl_menu_subscribe)
        twRegisteredMiniAdapterBLEON.setOnClickListener(MenuClickListener(this, 11))
        val twRegisteredMiniAdapterBack = view.findViewById<ViewGroup>(R.id.sl_upgrade_menu)
        twRegisteredMiniAdapterBack.setOnClickListener(MenuClickListener(this, 12))
        val twControlConnection = view.findViewById<ViewGroup>(R.id.sl_restore_menu)
        twControlConnection.setOnClickListener(MenuClickListener(this, 13))
        // The cast throws ClassCastException if the billing use case is not a
        // SubscribeStatusHolder.
        val statusLiveData = (viewModel.subscribeRepository as SubscribeStatusHolder).statusLiveData
        // FunctionObserver kind 0 casts to ScreenUpdater, which matches the ScreenUpdater(0, ...)
        // passed in. Kind 0 needs the root view as target for findViewById and this fragment as
        // context for its MenuClickListener casts. A null status emission throws inside
        // ScreenUpdater.
        statusLiveData.observe(viewLifecycleOwner, FunctionObserver(ScreenUpdater(0, view, this), 0))
        return view
    }



}
