/*
 * Lists stored IPTC presets by category in a single-choice list, restores the checked row from
 * AlbumSettingViewModel, and opens IptcSettingFragment to create a new preset. Both ViewModels are
 * obtained lazily through FragmentViewModelLoader, which reads the factory set in onCreate. The
 * add action uses the same 400 ms MediaUtils tap guard as the FTP list and stops at 50 presets.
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

import app.binding2.PageBindingBase
import app.camera.CameraViewModel
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.iptc2.IptcSettingFragment
import app.realm.store.IptcPresetRepository
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IptcPresetFragment : CropFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    this.setHasOptionsMenu(true)
    val repository = this.componentHolder.component
    this.viewModelFactory = repository.createViewModelFactory()
    this.router = repository.createNavigator()
    this.iptcPresetRepository = IptcPresetRepository()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val binding = PageBindingBase.inflate(inflater, container, false)
    binding.lifecycleOwner = this

    // ViewModel を生成しておく
    this.getIptcViewModel()

    val view = binding.root
    this.textNoIptcPreset = view.findViewById(R.id.text_view_no_iptc_preset)

    // With no presets, only the empty-state text is shown; the list gets no adapter or click
    // listener.
    val books = this.iptcPresetRepository.loadPresets()
    if (books.isEmpty()) {
      this.textNoIptcPreset.visibility = View.VISIBLE
    } else {
      this.textNoIptcPreset.visibility = View.INVISIBLE

      val listView = view.findViewById<ListView>(R.id.list_view_album_setting)
      listView.choiceMode = ListView.CHOICE_MODE_SINGLE

      val items = ArrayList<String>()
      for (book in books) {
        items.add(book.category)
      }
      val adapter = ArrayAdapter(this.requireActivity(), R.layout.item_list_single_choice, items)
      listView.adapter = adapter

      val label = this.getIptcViewModel().findIptcPresetIndex()
      var position = this.getIptcViewModel().iptcIndex.value ?: 0
      // A null or zero iptcIndex leaves the list unchecked. Otherwise the found row is checked,
      // and selectIptcPreset runs only if iptcIndex is not that index plus one; for example, label
      // 1 with iptcIndex 2 makes no call.
      if (position == 0) {

      } else {
        listView.setItemChecked(this.getIptcViewModel().findIptcPresetIndex(), true)
        position = this.getIptcViewModel().iptcIndex.value ?: 0
        if (position == label + 1) {
        } else {
          this.getIptcViewModel().selectIptcPreset(label)
        }
      }

      listView.onItemClickListener = SettingItemClickListener(this, 1)
    }

    return view
  }

  /**
   * Only Done and Add are touched; Cancel keeps whatever visibility the menu resource gives it.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    /** 終了ボタンの表示を変更 */
    menu.findItem(R.id.action_done).isVisible = false
    /** 新規追加 */
    menu.findItem(R.id.action_new).isVisible = true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val active = this
    return when (item.itemId) {
      R.id.action_new -> {
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          val pauseBetaKey = 400
          GlobalScope.launch(Dispatchers.Main) {
            delay(pauseBetaKey.toLong())
            MediaUtils.frameRateLoading = false
          }

          // At 50 or more presets the editor is not opened; a DispatchRunnable of kind 2 is posted
          // on the router's activity, and true is still returned.
          if (active.iptcPresetRepository.loadPresets().size >= 50) {
            val activity = active.router.activity
            activity.runOnUiThread(DispatchRunnable(2,
                active.router))
          } else {
            val sharedViewModel = active.sharedViewModel.value as CameraViewModel
            // The list's tag is stored in the shared CameraViewModel before the editor opens, and
            // it matches the tag used below to find and hide the list.
            sharedViewModel.previousFragmentTag = "album_setting_iptc_preset_list"
            val atActivity = active.router.activity
            atActivity.supportFragmentManager.apply {
              val tx = beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_in)
              val fragment = IptcSettingFragment()
              /** 新規追加として開く */
              val fileCounts = ArrayList<Any>()
              // The same empty list is passed both as selectedItems and under image_id_list,
              // together with new_preset true and save_date false.
              fragment.selectedItems = fileCounts
              val bundle = Bundle()
              bundle.putSerializable("image_id_list", fileCounts)
              val preset = ""
              bundle.putString("preset_key", preset)
              bundle.putBoolean("new_preset", true)
              bundle.putBoolean("save_date", false)
              fragment.arguments = bundle
              // add keeps the list fragment alive under the editor; the list is hidden, not
              // removed, by the second transaction.
              tx.add(R.id.container_album_setting,
                  fragment,
                  "iptc_edit").commit()
            }
            val listFragment =
            atActivity.supportFragmentManager.findFragmentByTag("album_setting_iptc_preset_list")
            if (listFragment != null) {
              val listener = atActivity.supportFragmentManager.beginTransaction()
                  .setCustomAnimations(
                      R.anim.fade_out,
                      R.anim.fade_out)
                  .hide(listFragment)
              listener.commit()
            }

            // This screen uses album_setting_toolbar, not the camera toolbar used by the FTP list,
            // and the lookup is not null-checked.
            atActivity.findViewById<Toolbar>(R.id.album_setting_toolbar).setNavigationIcon(
                R.drawable.ic_clear_white_36dp)
          }
          true
        } else {
          false
        }
      }
      else -> {
        // Other items only arm the tap guard and return false, so the host can handle them.
        if (!MediaUtils.frameRateLoading) {
          MediaUtils.frameRateLoading = true
          val pauseBetaKey = 400
          GlobalScope.launch(Dispatchers.Main) {
            delay(pauseBetaKey.toLong())
            MediaUtils.frameRateLoading = false
          }
        }
        false
      }
    }
  }

  /**
   * The cast is needed because the loader is typed to return a plain ViewModel.
   */
  fun getIptcViewModel() = this.iptcViewModel.value as AlbumSettingViewModel

  /**
   * Kind 0 yields AlbumSettingViewModel and kind 1 yields CameraViewModel, both scoped to the
   * activity.
   */
  private val iptcViewModel = lazy(FragmentViewModelLoader(this, 0))

  private val sharedViewModel = lazy(FragmentViewModelLoader(this, 1))

  lateinit var viewModelFactory: ViewModelFactory
  lateinit var router: AlbumSettingHelper
  lateinit var iptcPresetRepository: IptcPresetRepository
  lateinit var textNoIptcPreset: TextView
}
