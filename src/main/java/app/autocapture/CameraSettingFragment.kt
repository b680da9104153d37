/*
 * Hosts the camera settings screen as tabbed pages over a shared CameraViewModel. onCreate takes
 * the view model factory and the router from the component, asks for portrait, and listens for
 * "camera_setting" results. onCreateView inflates the binding and observes connection and error
 * state, and onViewCreated joins the pager to the tabs. Each onResume marks a connection as
 * pending. ConnectionStateObserver reads the router, so onCreate must set it before those
 * observers fire.
 */
package app.autocapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.viewpager2.widget.ViewPager2
import app.album.settings.DialogResultHandler
import app.binding2.CameraSettingBinding
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.settings.CameraSettingPageAdapter
import app.util.FragmentUtils
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CameraSettingFragment : CropFragment() {


    /**
     * Built on the first read of value, which onCreateView forces; ViewModelSupplier kind 1
     * supplies it.
     */
    val viewModel: Lazy<CameraViewModel> = LazyUtils.createLazy(ViewModelSupplier(1, this))

    lateinit var cameraSettings: ViewModelFactory

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var router: FragmentNavigator
    public override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        viewModel.value.setConnectPending(true)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cameraSettingPageAdapter = CameraSettingPageAdapter(this)
        viewPager = view.findViewById(R.id.view_pager)
        viewPager.adapter = cameraSettingPageAdapter
        // With swiping off, pages change only through tab selection.
        viewPager.isUserInputEnabled = false
        val tab = view.findViewById<TabLayout>(R.id.tab)
        // Links the tabs with the pager in both directions; RealmTransaction kind 0 names each tab.
        TabLayoutMediator(tab, viewPager, RealmTransaction(0, this, tab)).attach()
    }

    lateinit var cameraSettingPageAdapter: CameraSettingPageAdapter

    lateinit var viewPager: ViewPager2
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        cameraSettings = component.createViewModelFactory()
        router = component.createRouter()
        activity?.run {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; this is skipped when the fragment has
            // no activity.
            setRequestedOrientation(1)
        }

        // Results set under the "camera_setting" key go to DialogResultHandler kind 7 with this
        // fragment.
        setFragmentResultListener("camera_setting", DialogResultHandler(7, this)::invoke)
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Hides the overflow item here and sixteen more below, two per call.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_overflow, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_new, false, R.id.action_notification_list_67, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.album_setting, false, R.id.action_notification_list_5e, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_5d, false, R.id.action_apply, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_select_none, false, R.id.action_notification_list_58, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_57, false, R.id.action_notification_list_6b, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_6a, false, R.id.action_select, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_deselect, false, R.id.action_notification_list_50, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_notification_list_87, false, R.id.wifi, false)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val root = CameraSettingBinding.inflate(inflater, group, false).run {
            // initializes the view model before the binding gets its lifecycle owner
            this@CameraSettingFragment.viewModel.value
            lifecycleOwner = this@CameraSettingFragment
            root
        }
        // Both observers follow the view lifecycle, so they stop when the view is destroyed: kind
        // 0 reacts to connect status, kind 1 to error state.
        viewModel.value.connectStatusLiveData.observe(viewLifecycleOwner, ConnectionStateObserver(this, 0))
        viewModel.value.errorStateLiveData.observe(viewLifecycleOwner, ConnectionStateObserver(this, 1))
        return root
    }
}
