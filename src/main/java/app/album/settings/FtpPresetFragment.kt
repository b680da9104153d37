/*
 * Shows the stored FTP presets as a single-choice list of hosts and lets the user pick one or
 * start a new one. onCreate wires the factory, router and stores. onCreateView fills the list and
 * restores the checked row, and ftpPresetCallerTag decides the source. When the tag is
 * "ftp_upload", the row comes from FtpUploadViewModel and the camera toolbar is adjusted;
 * otherwise AlbumSettingViewModel owns the selection. The add action opens FtpPresetEditFragment
 * over the list, and a shared 400 ms flag in MediaUtils swallows repeated menu taps.
 */
package app.album.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import app.binding2.ContentBinding
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.ftp.settings.FtpPresetEditFragment
import app.ftp.settings.FtpSettingViewModel
import ftpupload.FtpUploadViewModel
import app.realm.store.FtpSettingRepository
import app.camera.session.FtpPresetStore
import app.viewmodel.ViewModelFactory
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FtpPresetFragment : CropFragment() {

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    this.setHasOptionsMenu(true)
    // Every lateinit field used later is assigned here, so the lazy ViewModel delegates below must
    // not be read before this method has run.
    val repository = this.componentHolder.component
    this.viewModelFactory = repository.createViewModelFactory()
    this.router = repository.createNavigator()
    this.ftpPresetRepository = FtpSettingRepository(2)
    this.ftpConfigProvider = repository.createRouter()
    val appModule = repository.module.appScope
    this.ftpUploadUseCase = FtpPresetStore(appModule.presetAlbumRepository, appModule.ftpSettingRepository)
  }

  public override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val binding = ContentBinding.inflate(inflater, container, false)
    binding.lifecycleOwner = this

    // ViewModel を生成しておく
    this.getFtpViewModel()

    val view = binding.root
    this.textNoFtpPreset = view.findViewById(R.id.text_view_no_ftp_preset)

    // The empty-state text and the list are exclusive: with no presets, the text is shown and the
    // list gets no adapter or click listener.
    val books = this.ftpPresetRepository.loadPresets()
    if (books.isEmpty()) {
      this.textNoFtpPreset.visibility = View.VISIBLE
    } else {
      this.textNoFtpPreset.visibility = View.INVISIBLE

      val listView = view.findViewById<ListView>(R.id.list_view_album_setting)
      listView.choiceMode = ListView.CHOICE_MODE_SINGLE

      val items = ArrayList<String>()
      for (host in books) {
        items.add(host.host)
      }
      val itemAdapter = ArrayAdapter(this.requireActivity(), R.layout.item_list_single_choice, items)
      listView.adapter = itemAdapter

      // The caller tag decides which ViewModel supplies the checked row and which listener kind
      // handles clicks: 0 for upload, 1 otherwise.
      val selectedAlbum = this.sharedViewModel.value.ftpPresetCallerTag

      if (selectedAlbum == "ftp_upload") {
        /** 選択位置が未設定ならプリセットキーから位置を求める */
        val uploadViewModel = this.ftpUploadViewModel.value
        val presetKey = this.ftpUploadUseCase.currentPresetName()
        // A non-null quality value is used directly as the row; only when it is null is the row
        // looked up from the current preset name.
        val selectedPos = uploadViewModel.quality.value
            ?: uploadViewModel.ftpUploadUseCase.indexOfPreset(presetKey)
        listView.setItemChecked(selectedPos, true)

        listView.onItemClickListener = ItemClickListener(this, 0)
      } else {
        val label = this.getFtpViewModel().findFtpPresetIndex()
        // A null or zero ftpIndex leaves every row unchecked and skips the sync below.
        val presetPosition = this.getFtpViewModel().ftpIndex.value ?: 0
        if (presetPosition != 0) {
          listView.setItemChecked(this.getFtpViewModel().findFtpPresetIndex(), true)
          val position = this.getFtpViewModel().ftpIndex.value ?: 0
          // selectFtpPreset(label) runs only when ftpIndex differs from the found index plus one.
          // For example, label 2 with ftpIndex 3 makes no call, while label 2 with ftpIndex 5
          // calls selectFtpPreset(2).
          if (position == label + 1) {
          } else {
            this.getFtpViewModel().selectFtpPreset(label)
          }
        }

        listView.onItemClickListener = ItemClickListener(this, 1)
      }
    }

    return view
  }

  public override fun onResume() {
    super.onResume()
    // isDirty is set on every resume; onPause clears it again, but only outside the upload flow.
    getFtpViewModel().isDirty = true
    /** 保留中の選択があれば通知して破棄 */
    val viewModel = this.selectionHolder.value
    val currentSelected = viewModel.pendingList
    // Pending selections are reported once through settingRouter.setLoading(true) and then
    // cleared, so a later resume does not report them again.
    if (!currentSelected.isNullOrEmpty()) {
      viewModel.settingRouter.setLoading(true)
      currentSelected.clear()
    }
    // In the upload flow, the camera toolbar gets a back arrow with a kind 0 navigation listener
    // and the FTP server title. Each lookup is skipped if the activity is detached or the toolbar
    // is absent.
    if (this.sharedViewModel.value.ftpPresetCallerTag == "ftp_upload") {
      U4_2.h(this)

      val currentActivity = activity
      if (currentActivity != null) {
        val bar = currentActivity.findViewById<Toolbar>(R.id.toolbar_camera)
        if (bar != null) {
          bar.setNavigationIcon(R.drawable.ic_arrow_back_white_36dp)
          bar.setNavigationOnClickListener(NavigationClickListener(0, this))
        }
      }
      val currentActivity2 = activity
      if (currentActivity2 != null) {
        val bar = currentActivity2.findViewById<Toolbar>(R.id.toolbar_camera)
        if (bar != null) {
          bar.title = getString(R.string.camera_settings_ftp_preset_ftp_server)
        }
      }
    }
  }

  public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // Upload callers hide Cancel and keep Done; all other callers hide Done. Add stays visible in
    // both cases.
    if (this.sharedViewModel.value.ftpPresetCallerTag == "ftp_upload") {
      menu.findItem(R.id.action_cancel).isVisible = false
    } else {
      menu.findItem(R.id.action_done).isVisible = false
    }
    menu.findItem(R.id.action_new).isVisible = true
  }

  public override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val active = this
    return if (item.itemId != R.id.action_new) {
      // Any other item only arms the shared 400 ms tap guard and returns false, so the host can
      // still handle it.
      if (!MediaUtils.frameRateLoading) {
        MediaUtils.frameRateLoading = true
        val pauseBetaKey = 400
        GlobalScope.launch(Dispatchers.Main) {
          delay(pauseBetaKey.toLong())
          MediaUtils.frameRateLoading = false
        }
      }
      false
    } else if (!MediaUtils.frameRateLoading) {
      MediaUtils.frameRateLoading = true
      val pauseBetaKey = 400
      GlobalScope.launch(Dispatchers.Main) {
        delay(pauseBetaKey.toLong())
        MediaUtils.frameRateLoading = false
      }
      // At 50 or more presets no editor is opened; a DispatchRunnable of kind 2 is posted on the
      // router's activity instead, and true is still returned.
      if (active.ftpPresetRepository.loadPresets().size >= 50) {
        val activity = active.router.activity
        activity.runOnUiThread(DispatchRunnable(2,
            active.router))
      } else {
        val atActivity = active.router.activity
        val atFTP = atActivity.supportActionBar
        atFTP?.title = atActivity.getString(R.string.title_add_preset)

        /** FtpPresetEditFragment を追加 */
        val tx = atActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_in)
        // The editor is added on top of container_album_setting rather than replacing it, so the
        // list fragment stays alive and is only hidden by the second transaction.
        val fragment = FtpPresetEditFragment()
        /** 新規作成なのでプリセットキーは空 */
        val bundle = Bundle()
        val preset = ""
        bundle.putString("preset_key", preset)
        fragment.arguments = bundle
        tx.add(R.id.container_album_setting,
            fragment,
            "ftp_edit").commit()

        /** FtpListFragment を隠す */
        val listFragment = atActivity.supportFragmentManager
            .findFragmentByTag("album_setting_ftp_preset_list")
        // If no fragment carries the list tag, the editor is still added and nothing is hidden.
        if (listFragment != null) {
          val withListener = atActivity.supportFragmentManager.beginTransaction()
              .setCustomAnimations(
                  R.anim.fade_out,
                  R.anim.fade_out)
              .hide(listFragment)
          withListener.commit()
        }

        // Unlike onResume, this lookup is not null-checked, so the activity must contain
        // toolbar_camera.
        atActivity.findViewById<Toolbar>(R.id.toolbar_camera).setNavigationIcon(
            R.drawable.ic_clear_white_36dp)
      }
      true
    } else {
      false
    }
  }

  fun getFtpViewModel() = this.ftpViewModel.value

  public override fun onPause() {
    super.onPause()
    // Upload callers leave isDirty unchanged on pause. Others reset it and call U4_2.a with the
    // activity when one is attached.
    if (this.sharedViewModel.value.ftpPresetCallerTag != "ftp_upload") {
      this.getFtpViewModel().isDirty = false
      activity?.let { U4_2.a(it) }
    }
  }

  /**
   * All four ViewModels come from the activity's ViewModelProvider, so they are shared with other
   * fragments of the same activity and outlive this fragment's view.
   */
  private val ftpViewModel = lazy {
    ViewModelProvider(this.requireActivity(), this.viewModelFactory).get(AlbumSettingViewModel::class.java)
  }

  private val selectionHolder = lazy {
    ViewModelProvider(this.requireActivity(), this.viewModelFactory).get(FtpSettingViewModel::class.java)
  }

  private val sharedViewModel = lazy {
    ViewModelProvider(this.requireActivity(), this.viewModelFactory).get(CameraViewModel::class.java)
  }

  val ftpUploadViewModel = lazy {
    ViewModelProvider(this.requireActivity(), this.viewModelFactory).get(FtpUploadViewModel::class.java)
  }

  lateinit var viewModelFactory: ViewModelFactory

  lateinit var router: AlbumSettingHelper

  lateinit var ftpPresetRepository: FtpSettingRepository

  lateinit var ftpConfigProvider: FragmentNavigator

  lateinit var ftpUploadUseCase: FtpPresetStore

  lateinit var textNoFtpPreset: TextView
}
