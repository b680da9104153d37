/*
 * Drives the Wi-Fi pairing screen: a Wi-Fi switch, an explanation text with a tappable help link,
 * the connected-camera area, and lists of detected and stored cameras. onCreate takes the
 * view-model factory and router from the component holder and registers a result listener for the
 * caution-confirm key. onCreateView binds the views, builds both list adapters and subscribes to
 * three view-model LiveData streams, each passed through ObserverAdapter to a CameraListHandler
 * picked by index. onResume starts or stops the camera search depending on whether Wi-Fi is
 * enabled, and onPause clears the found cameras and stops listening. The lateinit view fields are
 * set only in onCreateView, so the helpers that read them must not run before the view exists.
 */
package com.belvelia.norvabex.presentation.setting.pairing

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
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.norvabex.utils.StringUtils.UrlKey

import app.util.LazyUtils
import pairing.CameraListAdapter
import pairing.CameraListHandler
import pairing.DetectedCameraCallback
import pairing.StoredCameraCallback
import pairing.ViewModelInitializer

import navigation.CameraExposureViewModel
import navigation.ConfirmRunnable
import navigation.Router

import databinding.PairingFragmentBinding

import link.ExternalLinkHelper

import lock.ActionLock

import base.BaseFragment

import menu.MenuHelper

import callback.AfWbResultListener
import callback.LinkSpan

import fragmentresult.FragmentResultHelper

import compoundlistener.WifiSwitchListener

import observer.ObserverAdapter

import clicklistener.ActionClickListener

import java.util.regex.Pattern

class PairingFragment : BaseFragment(), LifecycleObserver {
  private var viewModelFactory: ViewModelProvider.Factory? = null

  private lateinit var router: Router

  private val viewModel: CameraExposureViewModel by
      LazyUtils.createLazy(ViewModelInitializer(this))

  private lateinit var detectedCameraAdapter: CameraListAdapter

  private lateinit var storedCameraAdapter: CameraListAdapter

  private lateinit var switchWifiEnable: Switch
  private lateinit var layoutCameraConnected: ConstraintLayout
  private lateinit var layoutDetectedCamera: LinearLayout
  private lateinit var layoutStoredCamera: LinearLayout
  private lateinit var textCameraId: TextView
  private lateinit var textNotConnected: TextView
  private lateinit var imageConnect: ImageView
  private lateinit var textDisconnect: TextView
  private lateinit var textExplanation: TextView
  private var cameraStateAnimation: AnimatedImageDrawable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Without this call, the fragment receives neither onCreateOptionsMenu nor
    // onOptionsItemSelected.
    setHasOptionsMenu(true)

    val component = componentHolder.component

    viewModelFactory = component.createViewModelFactory()
    router = component.createRouter()

    FragmentResultHelper.setResultListener(
        this, "key_caution_confirm_result", AfWbResultListener(this, 2))
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // findItem returns null for an id absent from the menu, and the non-null access here would
    // then throw, so the menu must already contain these four items when this runs.
    menu.findItem(R.id.action_lock).isVisible = false
    menu.findItem(R.id.alubumlist_options).isVisible = false
    menu.findItem(R.id.gallery_options).isVisible = false
    menu.findItem(R.id.camera_menu_options).isVisible = false
    // Per the argument pairs, action_help is made visible and action_pairing is hidden.
    MenuHelper.setItemVisibility(menu, R.id.action_help, true, R.id.action_pairing, false)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val binding = PairingFragmentBinding.inflate(inflater, container, false)
    // Data-binding expressions follow the fragment's lifecycle, while the LiveData observers below
    // follow viewLifecycleOwner.
    binding.lifecycleOwner = this
    val view = binding.root

    switchWifiEnable = view.findViewById(R.id.switch_wifi_enable)
    layoutCameraConnected = view.findViewById(R.id.layout_camera_connected)
    val textCameraConnected = view.findViewById<TextView>(R.id.text_camera_connected)
    layoutDetectedCamera = view.findViewById(R.id.layout_detected_camera)
    layoutStoredCamera = view.findViewById(R.id.layout_stored_camera)
    textCameraId = view.findViewById(R.id.text_connected_camera_name)
    textNotConnected = view.findViewById(R.id.text_not_connected)
    textDisconnect = view.findViewById(R.id.text_connected_camera_disconnect)
    imageConnect = view.findViewById(R.id.image_connected_camera_state)
    textExplanation = view.findViewById(R.id.text_wifi_explanation)

    // Set explanation message text
    textExplanation.text = buildExplanationText()

    // LinkMovementMethod is what lets the clickable span from buildExplanationText receive taps;
    // the transparent highlight hides the color otherwise drawn while the link is pressed.
    textExplanation.movementMethod = LinkMovementMethod.getInstance()
    textExplanation.highlightColor = Color.TRANSPARENT

    // disconnect button click
    textDisconnect.setOnClickListener(ActionClickListener(19, this))

    // Detected Camera list recycler view setup
    val detectedCameraRecyclerView =
        view.findViewById<RecyclerView>(R.id.recycler_view_detected_camera)
    // The item count changes as cameras are found or stored, so the list is not declared
    // fixed-size.
    detectedCameraRecyclerView.setHasFixedSize(false)
    detectedCameraRecyclerView.layoutManager = LinearLayoutManager(context)
    // Both lists use CameraListAdapter and differ here only in the callback object passed in:
    // DetectedCameraCallback for this list and StoredCameraCallback for the other.
    detectedCameraAdapter = CameraListAdapter(DetectedCameraCallback(this))
    detectedCameraRecyclerView.adapter = detectedCameraAdapter

    // Stored Camera list recycler view setup
    val storedCameraRecyclerView =
        view.findViewById<RecyclerView>(R.id.recycler_view_stored_camera)
    storedCameraRecyclerView.setHasFixedSize(false)
    storedCameraRecyclerView.layoutManager = LinearLayoutManager(context)
    storedCameraAdapter = CameraListAdapter(StoredCameraCallback(this))
    storedCameraRecyclerView.adapter = storedCameraAdapter

    // Update the Detected Camera list when observes the list changes.
    viewModel.detectedCameras.observe(
        viewLifecycleOwner, ObserverAdapter(CameraListHandler(this, 0), 1))

    // Set Wi-Fi switch status and set switch change listener
    switchWifiEnable.isChecked = viewModel.getWifiEnabled()
    // The listener is attached after isChecked is assigned, so setting the initial state does not
    // fire it.
    switchWifiEnable.setOnCheckedChangeListener(WifiSwitchListener(this, 2))

    // Update the camera view when Wi-Fi status and camera connection status change.
    viewModel.cameraStatus.observe(
        viewLifecycleOwner, ObserverAdapter(CameraListHandler(this, 1), 2))

    // Update the Stored Camera list when observes the list changes.
    viewModel.storedList.observe(
        viewLifecycleOwner, ObserverAdapter(CameraListHandler(this, 2), 3))

    // All three observers are bound to viewLifecycleOwner, so they end with the current view, and
    // each recreated view registers a fresh set without stacking duplicates.
    return view
  }

  /**
   * optionsItem(HELP)押下時の処理
   */

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The method returns false on every path, including after help is opened, so the selection is
    // never reported as consumed here.
    if(item.itemId  == R.id.action_help) {
      //操作ロック中は動作を抑止
      if (ActionLock.locked){
        return false
      }
      ExternalLinkHelper.beforeOpen()
      val url: String = g6_2.c(UrlKey.WIFI_HELP_ICON.getValue())
      // startActivity throws ActivityNotFoundException when no installed app can handle
      // ACTION_VIEW for this URI.
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
      startActivity(intent)
    }
    return false
  }

  /**
   * Together with onResume, this means each resume starts from an empty set of found cameras, with
   * listening switched off until the view model turns it on again.
   */
  override fun onPause() {
    super.onPause()
    viewModel.foundCameras.clear()
    viewModel.setListening(false)
  }

  override fun onResume() {
    super.onResume()
    viewModel.setResumed(true)
    // If Wi-Fi is already turned on, start searching for detected cameras.
    if (viewModel.getWifiEnabled()) {
      // The search state is set before startSearch, so the search starts in SEARCH_NO_LIMIT mode.
      viewModel.setSearchState(BonjourServiceState.SEARCH_NO_LIMIT)
      viewModel.startSearch()
    } else {
      viewModel.stopSearch()
    }

    // The title is set on every resume rather than once, so it is applied again whenever this
    // screen returns to the foreground.
    router.setTitle(requireActivity().getString(R.string.MID_TITLE_WIFI))
  }

  /**
   * Set Wi-Fi description message.
   *
   * @return Description message data
   */
  private fun buildExplanationText(): SpannableString? {
    val text: SpannableString
    // The Wi-Fi state is read once, when the text is built; the text is not updated here when that
    // state changes later.
    if (viewModel.getWifiEnabled()) {
      // Add links to specific words in a text.
      val link = requireActivity().getString(R.string.MID_HELP_LINK)
      val textSrc =
          requireActivity().getString(R.string.MID_MSG_WIFI_CONNECT, link)
      text = SpannableString(textSrc)
      val span = LinkSpan(this, 1)

      // Pattern.compile treats link as a regular expression, so regex metacharacters in the
      // translated help-link string change what is matched.
      val pattern = Pattern.compile(link)
      val matcher = pattern.matcher(textSrc)

      var start = 0
      var end = 0
      // Example: textSrc "Tap Help for details" with link "Help" gives start 4 and end 8. If no
      // match is found, both stay 0 and the span covers an empty range at the start.
      if (matcher.find()) {
        start = matcher.start()
        end = matcher.end()
      }

      text.setSpan(
          span,
          start,
          end,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    } else {
      // Wi-Fi is off: MID_MSG_WHILE_WIFI_OFF
      text = SpannableString(requireActivity().getString(R.string.MID_MSG_WHILE_WIFI_OFF))
    }

    return text
  }

  /**
   * Message dialog display
   * @param title title
   * @param message message
   * @param id processing ID
   */
  private fun setTitleAndConfirm(title: String, id: Int, message: String) {
    val ok = requireActivity().getString(R.string.MID_COMMON_OK)
    val cancel = requireActivity().getString(R.string.MID_COMMON_CANCEL)
    // runOnUiThread runs the runnable at once when called on the UI thread and queues it
    // otherwise; the OK and Cancel labels come from the common strings.
    router.activity
        .runOnUiThread(ConfirmRunnable(title, ok, cancel, id, message, router))
  }

  /**
   * Display according to camera name.
   * @param id camera name to display
   * @param connected when true, hides the camera name and shows the not-connected message
   */
  private fun setCameraId(id: String, connected: Boolean){
    // The camera name, disconnect text and state image all follow the connected flag together, and
    // textNotConnected always takes the opposite visibility.
    textCameraId.visibility = if (connected) View.GONE else View.VISIBLE
    textCameraId.text = id
    textDisconnect.visibility = if (connected) View.GONE else View.VISIBLE
    imageConnect.visibility = if (connected) View.GONE else View.VISIBLE
    textNotConnected.visibility = if (connected) View.VISIBLE else View.GONE
  }

  companion object {
    private fun updateConnectionViews(fragment: PairingFragment, forceHide: Boolean) {
      // The connected layout shows when forceHide is false and a camera is connected, and is gone
      // otherwise.
      fragment.layoutCameraConnected.visibility = if(!forceHide && fragment.viewModel.getConnectedCamera() != null) View.VISIBLE else View.GONE
      // Unlike the layout above, this view depends only on whether a camera is connected, not on
      // forceHide.
      fragment.view?.findViewById<TextView>(R.id.text_not_connected)?.visibility = if(fragment.viewModel.getConnectedCamera() != null) View.GONE else View.VISIBLE
      fragment.view?.findViewById<ConstraintLayout>(R.id.group_camera_connected)?.let { group ->
        group.visibility = if (fragment.viewModel.getConnectedCamera() == null) View.GONE else View.VISIBLE
        // With no connected camera, the name is cleared to null; otherwise it shows the connected
        // camera's serviceName.
        if (fragment.viewModel.getConnectedCamera() == null) {
          group.visibility = View.GONE
          fragment.textCameraId.text = null
        } else {
          group.visibility = View.VISIBLE
          fragment.textCameraId.text = fragment.viewModel.getConnectedCamera()?.serviceName
        }
      }
    }
  }
}
