/*
 * Runs the Wi-Fi camera connection screen. onCreateView binds views into public fields and
 * attaches adapters for detected and stored cameras. It then observes three CameraViewModel
 * LiveData streams, each through a CameraUiUpdater that writes back into those fields and calls
 * updateCameraInfo and updateConnectionUi. onCreate must run first so that router and presenter
 * exist. onResume starts a Bonjour search and a camera list refresh when Wi-Fi is enabled, or
 * refreshes the accessible camera list otherwise. onPause clears the discovered services. The help
 * menu item uses the same MediaUtils.frameRateLoading check as CameraClickListener.
 */
package wifi.camera.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimatedImageDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.settings.ActionClickListener
import app.album.settings.DialogResultHandler
import app.album.settings.FunctionDelegateObserver
import app.binding2.SimpleBinding
import app.callback.MultiTypeAdapter
import app.camera.CameraViewModel
import app.camera.CautionConfirmTask
import app.camera.FragmentNavigator
import app.camera.menu.CameraMenuLinkSpan
import app.component.TaggedDelegate
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.di2.AppComponent
import app.ftp.settings.CheckBoxListener
import app.libversion.BoundedCache
import app.settings.ViewModelSupplier
import app.util.FragmentUtils
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.norvabex.utils.StringUtils.UrlKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class WifiConnectFragment : CropFragment() {
    /**
     * Holds the running connecting animation, or null. CameraUiUpdater treats a non-null value as
     * a sign that the animation is already running, and stops and clears it when it leaves the
     * connecting states.
     */
    @JvmField var connectAnimation: AnimatedImageDrawable? = null
    /**
     * Both adapters are created in onCreateView and are null before then, which is why
     * CameraUiUpdater reaches them through ?.let.
     */
    @JvmField var detectedAdapter: MultiTypeAdapter? = null
    @JvmField var storedAdapter: MultiTypeAdapter? = null
    /**
     * router and presenter are assigned in onCreate. Reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var router: FragmentNavigator
    lateinit var presenter: ViewModelFactory
    /**
     * These view fields are bound in onCreateView and read by CameraUiUpdater and by the update
     * methods below.
     */
    lateinit var imageConnect: ImageView
    lateinit var layoutCameraConnected: ConstraintLayout
    lateinit var layoutDetectedCamera: LinearLayout
    lateinit var layoutStoredCamera: LinearLayout
    lateinit var switchWifiEnable: Switch
    lateinit var textCameraId: TextView
    lateinit var textDisconnect: TextView
    lateinit var textExplanation: TextView
    lateinit var textNotConnected: TextView
    /**
     * ViewModelSupplier(18, this) runs on the first access to viewModel, and every later access
     * returns that same value.
     */
    private val viewModelLazy: Lazy<Any?> = lazy(ViewModelSupplier(18, this))

    /**
     * The cast throws if the supplier yields anything other than a CameraViewModel.
     */
    val viewModel: CameraViewModel
        get() = viewModelLazy.value as CameraViewModel

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the shared flag is set, help taps do nothing. Setting it here also blocks camera
        // row taps in CameraClickListener.
        if (item.itemId == R.id.action_help && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            val url = MediaUtils.getHelpUrl(UrlKey.WIFI_HELP_ICON.value)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        // Returning false lets the selection continue to other menu handlers even after the help
        // page is opened.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val appComponent: AppComponent = componentHolder.component
        this.presenter = appComponent.createViewModelFactory()
        this.router = appComponent.createRouter()
        // The result listener is registered in onCreate, so results under
        // key_caution_confirm_result reach DialogResultHandler kind 3 once the fragment is
        // created.
        val resultHandler = DialogResultHandler(3, this)
        setFragmentResultListener(
            "key_caution_confirm_result"
        ) { key, bundle -> resultHandler(key, bundle) }
    }

    override fun onPause() {
        super.onPause()
        // Discovered services are cleared on pause, so each resume starts from an empty discovery
        // list.
        viewModel.discoveredServices2.clear()
        viewModel.isCapturing = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.isForeground = true
        // With Wi-Fi enabled the search is set to SEARCH_NO_LIMIT before the list refresh.
        // Otherwise only accessible cameras are listed.
        if (viewModel.isWifiEnabled) {
            viewModel.setBonjourServiceState(BonjourServiceState.SEARCH_NO_LIMIT)
            viewModel.updateCameraList()
        } else {
            viewModel.updateAccessibleCameraList()
        }
        router.activity.supportActionBar?.title = requireActivity().getString(R.string.wifi_connect_title_317)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = SimpleBinding.inflate(inflater, container, false)
        // The binding follows this fragment's lifecycle, so its LiveData-backed expressions update
        // while it is active.
        view.lifecycleOwner = this
        val v = view.root
        switchWifiEnable = v.findViewById(R.id.switch_wifi_enable)
        layoutCameraConnected = v.findViewById(R.id.layout_camera_connected)
        val textPairedCameraTitle = v.findViewById<TextView>(R.id.text_paired_camera_title)
        layoutDetectedCamera = v.findViewById(R.id.layout_detected_camera)
        layoutStoredCamera = v.findViewById(R.id.layout_stored_camera)
        textCameraId = v.findViewById(R.id.text_camera_id)
        textNotConnected = v.findViewById(R.id.text_not_connected)
        textDisconnect = v.findViewById(R.id.text_disconnect)
        imageConnect = v.findViewById(R.id.image_connect)
        textExplanation = v.findViewById(R.id.text_explanation)
        textExplanation.text = buildExplanation()
        // LinkMovementMethod lets the span set by buildExplanation receive taps, and the
        // transparent highlight color hides the tap background.
        textExplanation.movementMethod = LinkMovementMethod.getInstance()
        textExplanation.highlightColor = Color.TRANSPARENT
        textDisconnect.setOnClickListener(ActionClickListener(8, this))
        v.findViewById<RecyclerView>(R.id.recycler_detected_camera).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            // The detected list uses TaggedDelegate kind 13 and the stored list uses BoundedCache
            // kind 14. Both get this fragment as their target.
            detectedAdapter = MultiTypeAdapter(TaggedDelegate(13, this@WifiConnectFragment))
            adapter = detectedAdapter
        }
        v.findViewById<RecyclerView>(R.id.recycler_stored_camera).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            storedAdapter = MultiTypeAdapter(BoundedCache(14, this@WifiConnectFragment))
            adapter = storedAdapter
        }
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // do not touch stale view fields.
        viewModel.wifiConnectLiveData.observe(
            viewLifecycleOwner,
            FunctionDelegateObserver(CameraUiUpdater(this, 0), 2)
        )
        // The switch state is set before its listener is attached, so this initial setChecked does
        // not trigger CheckBoxListener.
        switchWifiEnable.setChecked(viewModel.isWifiEnabled)
        switchWifiEnable.setOnCheckedChangeListener(CheckBoxListener(
            this, 2))
        viewModel.albumLiveData.observe(
            viewLifecycleOwner,
            FunctionDelegateObserver(CameraUiUpdater(this, 1), 2)
        )
        viewModel.cameraInfosLiveData.observe(
            viewLifecycleOwner,
            FunctionDelegateObserver(CameraUiUpdater(this, 2), 2)
        )
        return v
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Menu items shared with other screens are hidden here, and only help stays visible.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_about_coming_soon, false)
        FragmentUtils.setMenuItemsVisible(
            menu,
            R.id.action_folder_list, false,
            R.id.action_fc_file, false
        )
        FragmentUtils.setMenuItemsVisible(
            menu,
            R.id.action_refresh, false,
            R.id.action_help, true
        )
        menu.findItem(R.id.action_dvs_giude).isVisible = false
    }

    fun updateCameraInfo(discovered: Boolean) {
        // The connected layout shows when a camera was discovered or a Bonjour service is known.
        // The not-connected text, the layout_connect_info block and the camera id depend on the
        // service alone.
        layoutCameraConnected.visibility = if (discovered
            || viewModel.bonjourService != null) View.VISIBLE else View.GONE
        val fragment = view
        // Views looked up through view are null-checked, so a layout without them skips those
        // updates.
        if (fragment != null) {
            val textExplain = fragment.findViewById<TextView>(R.id.text_not_connected)
            if (textExplain != null) {
                textExplain.visibility = if (viewModel.bonjourService != null) View.GONE else View.VISIBLE
            }
            val layout = fragment.findViewById<ConstraintLayout>(R.id.layout_connect_info)
            if (layout != null) {
                layout.visibility = if (viewModel.bonjourService == null) View.GONE else View.VISIBLE
                if (viewModel.bonjourService == null) {
                    layout.visibility = View.GONE
                    textCameraId.text = null
                } else {
                    layout.visibility = View.VISIBLE
                    textCameraId.text = viewModel.bonjourService?.serviceName
                }
            }
        }
    }

    fun updateConnectionUi(s: String?, f: Boolean) {
        // f true shows the not-connected state: camera id, disconnect text and image are hidden
        // and the not-connected text is shown. f false is the reverse. s becomes the camera id
        // text either way.
        textCameraId.visibility = if (f) View.GONE else View.VISIBLE
        textCameraId.text = s
        textDisconnect.visibility = if (f) View.GONE else View.VISIBLE
        imageConnect.visibility = if (f) View.GONE else View.VISIBLE
        textNotConnected.visibility = if (!f) View.GONE else View.VISIBLE
    }

    fun showMessageDialog(str: String, number: Int, str2: String?) {
        // The go/stop and cancel labels come from resources. number and str2 pass straight to
        // CautionConfirmTask; CameraClickListener sends 3 and the camera guid.
        val caution = CautionConfirmTask(
            str,
            requireActivity().getString(R.string.wifi_connect_go_stop_button_02b),
            requireActivity().getString(R.string.wifi_connect_cancel_button_022),
            number, str2, router
        )
        // Posting to the activity's UI thread lets callers reach this method from any thread.
        router.activity.runOnUiThread(caution)
    }

    /**
     * Builds the explanation text. With Wi-Fi enabled, a tappable span covers the scanning word
     * inside the help sentence. With Wi-Fi disabled, the result is plain text with no link.
     */
    fun buildExplanation(): SpannableString {
        if (viewModel.isWifiEnabled) {
            val scanningText = requireActivity().getString(R.string.wifi_connect_scanning_text_09e)
            val helpText = requireActivity().getString(R.string.wifi_connect_help_text_2d3, scanningText)
            return SpannableString(helpText).apply {
                val linkSpan = CameraMenuLinkSpan(1, this@WifiConnectFragment)

                // Link only the part of the text that matches the inserted word
                val pattern = Pattern.compile(Pattern.quote(scanningText))
                val matcher = pattern.matcher(helpText)
                val found = matcher.find()
                // If the word is not found, the span covers 0 to 0 and links nothing.
                val start = if (found) matcher.start() else 0
                val end = if (found) matcher.end() else 0

                setSpan(
                    linkSpan,
                    start, end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } else {
            return SpannableString(
                requireActivity().getString(R.string.wifi_connect_text_2d2)
            )
        }
    }
}
