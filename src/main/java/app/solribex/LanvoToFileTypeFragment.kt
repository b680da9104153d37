/*
 * Builds a screen with two vertical lists of file-type settings, one for frame types and one for
 * image types, each driven by its own SettingListAdapter. onCreate gets the view-model factory
 * from the injected component and turns on the options menu. onCreateView reads the camera view
 * model's downloadPaused flag into isDetailedView. That flag then decides both the parsed
 * frame-type selection and the frame options offered. The image list's selection comes from the
 * use case's settingState, and its options are the full image-type enum. The adapters exist only
 * after onCreateView has run.
 */
package app.solribex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.LanvoToSetting
import app.crop.ui.CropFragment
import app.util.FragmentUtils
import app.util.LazyUtils
import app.camera.CameraConnectViewModel
import app.util.collections.CollectionUtils
import app.util.collections.StringUtils
import app.binding2.ScrollViewBinding
import app.ftp.settings.SettingListAdapter
import app.libversion.BoundedCache
import app.dispatch2.TaggedDispatcher
import app.data.LanvoToTypeFilter
import app.viewmodel.ViewModelFactory

class LanvoToFileTypeFragment : CropFragment() { 
    var frameTypeAdapter: SettingListAdapter? = null
    var imageTypeAdapter: SettingListAdapter? = null

    var preferences: ViewModelFactory? = null
    /**
     * The supplier index picks the view model, 0 here and 1 below; each is created on its first
     * read of value and then reused.
     */
    val settingsViewModel: Lazy<CameraConnectViewModel> = LazyUtils.createLazy(ViewModelSupplier2(this, 0))
    val fileTypeViewModel: Lazy<LanvoToSettingViewModel> = LazyUtils.createLazy(ViewModelSupplier2(this, 1))

    /**
     * The default is overwritten in onCreateView before either adapter reads it, so the frame list
     * always uses the camera's downloadPaused value.
     */
    var isDetailedView: Boolean = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        val fragmentViewModel = this.componentHolder
        val injector = fragmentViewModel.component
        preferences = injector.createViewModelFactory()
        injector.createRouter()
    }

    
    fun fileTypeViewModel(): LanvoToSettingViewModel = fileTypeViewModel.value

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Each of these menu ids is passed with false to the FragmentUtils visibility helpers, so
        // the shared menu appears here without those actions.
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_return, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_slot_new, false, R.id.action_delete, false)
        FragmentUtils.setMenuItemsVisible(menu, R.id.action_edit, false, R.id.action_disabled, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ScrollViewBinding.inflate(inflater, container, false)
        // This first read only forces the view model to exist before the binding gets its
        // lifecycle owner; the read below returns the same instance.
        settingsViewModel.value
        binding.setLifecycleOwner(this)
        val contentView = binding.root
        val settings = settingsViewModel.value
        this.isDetailedView = settings.downloadPaused
        val viewer2 = contentView.findViewById<RecyclerView>(R.id.frame_type_container)
        viewer2.setHasFixedSize(false)
        viewer2.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))

        frameTypeAdapter = SettingListAdapter(BoundedCache(23, this))
        viewer2.setAdapter(frameTypeAdapter)
        val list = fileTypeViewModel().lanvoToSettingUseCase.fileTypes
        // The same isDetailedView value feeds both the parsing here and the option filter below,
        // so the selection and the offered items belong to the same mode.
        val videoFileTypes = LanvoToSettingViewModel.parseFileTypes(list, this.isDetailedView)
        frameTypeAdapter?.selectedItems = videoFileTypes
        val map = LanvoToTypeFilter.filterByVideoCodecSupport(isDetailedView)
        // Selection is set before items, and a single notifyDataSetChanged afterwards redraws the
        // list with both in place.
        frameTypeAdapter?.items = CollectionUtils.toMutableList(map)

        frameTypeAdapter?.notifyDataSetChanged()

        val viewer = contentView.findViewById<RecyclerView>(R.id.frame_type_list)
        viewer.setHasFixedSize(false)
        viewer.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))

        imageTypeAdapter = SettingListAdapter(TaggedDispatcher(22, this), 0.toByte())
        viewer.setAdapter(imageTypeAdapter)
        val imageSwitches = fileTypeViewModel().lanvoToSettingUseCase.settingState
        // Unlike the frame list, the image selection is parsed without isDetailedView, so it does
        // not change with downloadPaused.
        val imageFileTypes = LanvoToSettingViewModel.parseImageFileTypes(imageSwitches)
        this.imageTypeAdapter?.selectedItems = imageFileTypes

        // Image items are every LanvoToImageFileTypeDetail value, in declaration order.
        val imageTypeList = StringUtils.toList(LanvoToSetting.LanvoToImageFileTypeDetail.values())
        this.imageTypeAdapter?.items = CollectionUtils.toMutableList(imageTypeList)
        this.imageTypeAdapter?.notifyDataSetChanged()
        return contentView
    }

   
  }
