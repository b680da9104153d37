/*
 * A fragment that lists the camera's folders per card slot and lets the user choose a folder, a
 * whole slot or all files, passing the choice to a shared filter view model. onCreateView cancels
 * old jobs, asks the camera for card-slot info, and adds a text row for each folder in every
 * folderListLiveData emission, collecting storage ids in slotIds and folders in directoryLists.
 * Clicks go through setSelectedType, which updates the radio buttons, then showSelectedFolderInfo,
 * which turns selectedType into a storage id, handle and name. Negative types mean all files or a
 * whole slot, and non-negative types index folders. Both view models come from the activity and
 * can only be read after onCreate has built the factory.
 */
package com.belvelia.norvabex.presentation.top.lanvoto

import app.crop.ui.CropFragment
import app.camera.CameraViewModel
import app.solribex.LanvoToFilterViewModel
import app.binding2.HeaderBinding2
import app.backend.CameraDirectoryTask
import app.device2.CallbackDispatcher
import app.folderselect.DialogBuilder
import app.backend.CardInSlotInfoTask
import app.backend.CameraPropRequests
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCardInSlotInfoErrorCode
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.widget.Toolbar
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.belvelia.norvabex.R
import com.belvelia.sage.backend.data.entities.camera.CameraDirectory
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.viewmodel.ViewModelFactory

class LanvoToFolderSelectFragment : CropFragment(), View.OnClickListener {
    /**
     * Lazy so the lookup runs on first use, after onCreate has set viewModel; reading it earlier
     * fails on the uninitialized lateinit.
     */
    private val filteringViewModelLazy : Lazy<CameraViewModel> = lazy {
        ViewModelProvider(requireActivity(), viewModel).get(CameraViewModel::class.java)
    }
    /**
     * Resolved from the activity's store with the same factory, so the instance outlives this
     * fragment's view.
     */
    private val messageViewLazy : Lazy<LanvoToFilterViewModel> = lazy {
        ViewModelProvider(requireActivity(), viewModel).get(LanvoToFilterViewModel::class.java)
    }
    /**
     * Holds only rows made by addSelectRow; setSelectedType walks these to check the row whose tag
     * equals the type.
     */
    val rowViews : ArrayList<LinearLayout> = ArrayList()
    /**
     * Distinct storage ids in first-seen order; requestFolder indexes into it, and a folder's
     * position here gives its slot offset in showSelectedFolderInfo.
     */
    var slotIds : ArrayList<Int> = ArrayList()
    /**
     * One single-folder list per emitted folder, in emission order; showSelectedFolderInfo counts
     * through them to find the chosen folder.
     */
    val directoryLists : ArrayList<List<CameraDirectory>> = ArrayList()
    /**
     * The type last sent to the message view model; a click that leaves selectedType equal to it
     * sends nothing.
     */
    var lastSelectedType : Int = SelectType.ALL.value
    @JvmField var selectedType : Int = SelectType.ALL.value
    /**
     * Replaced by the card-info task's result when that result is not null.
     */
    var slotInfo: CameraCardInSlotInfo = CameraCardInSlotInfo(0, -1, -1, false, false)
    /**
     * While true, showSelectedFolderInfo sends nothing and leaves lastSelectedType unchanged.
     */
    var isLoading : Boolean = false
    var showAll : Boolean = true

    /**
     * Built in onCreate from the component; both lazy view models need it.
     */
    lateinit var viewModel: ViewModelFactory

    lateinit var body: LinearLayout
    private lateinit var allFileSelectBut : RadioButton

    /*============================================================================================
     * Override
     ===========================================================================================*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, so the header items can be hidden.
        setHasOptionsMenu(true)
        val component = componentHolder.component
        // The factory has to be assigned here, before either lazy view model is read.
        viewModel = component.createViewModelFactory()
        component.createRouter()
    }

    /**
     * Fragment再開時の処理
     */
    override fun onResume() {
        super.onResume()
        // The toolbar belongs to the activity, so its title and subtitle are overwritten on every
        // resume; the safe calls skip a missing toolbar.
        val toolbar = this.activity?.findViewById<Toolbar>(R.id.routine_header_toolbar)
        toolbar?.title = requireContext().getString(R.string.ID_FOLDER_MSG)
        toolbar?.subtitle = ""
        // The power wake-up icon is hidden again on every resume while this screen is shown.
        val wakeupButton = this.activity?.findViewById<ImageView>(R.id.imageView_power_wakeup)
        wakeupButton?.visibility = View.GONE
    }

    /**
     * ヘッダーメニューの項目を非表示にする
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // findItem gives null for an id that is not in the menu, and setting isVisible on null
        // throws, so each of these ids must exist in the inflated menu.
        menu.findItem(R.id.action_notification_list_5e).isVisible = false
        menu.findItem(R.id.action_notification_list_87).isVisible = false
        menu.findItem(R.id.action_overflow).isVisible = false
        menu.findItem(R.id.menu_delete).isVisible = false
        menu.findItem(R.id.wifi).isVisible = false
        menu.findItem(R.id.action_photo_detail_4e).isVisible = false
        menu.findItem(R.id.action_photo_detail_4c).isVisible = false
        menu.findItem(R.id.menu_multi_select).isVisible = false
    }

    /**
     * 画面の作成処理
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Rows are added into body later, by addTextRow for folder names and by addSelectRow for
        // selectable rows.
        val binding: HeaderBinding2 = HeaderBinding2.inflate(inflater, container, false)
        val filterViewModel = getFilteringViewModel()
        binding.lifecycleOwner = this
        val view = binding.root

        // View Container
        body = view.findViewById(R.id.folderSelectContainerId)
        // All File
        allFileSelectBut = view.findViewById(R.id.frame_io_folder_select_radio_button_4)
        // The radio button and its label both route to onClick, which selects ALL.
        allFileSelectBut.setOnClickListener(this)
        lateinit var allFileSelectText: TextView
        allFileSelectText = view.findViewById(R.id.folder_select_text)
        allFileSelectText.setOnClickListener(this)
        // Jobs left from an earlier view are cancelled before a new search is marked pending.
        filterViewModel.cancelPendingJobs()
        filterViewModel.cancelOngoingJobs()
        // 検索状態のスタート
        filterViewModel.markPendingSearch()
        // カードがセットされているかの取得
        val session = filterViewModel.cameraManager.cameraSession
        // Without a camera session no card info is requested and slotInfo keeps its initial value.
        if (session != null) {
            // On success the card info replaces slotInfo. A null result or an error clears the
            // pending status instead.
            val task = CardInSlotInfoTask(session.cardSlotController, object : CameraPropRequests.CardInfoCallback {
                override fun onCardInfo(data: CameraCardInSlotInfo?) {
                    if (data != null) {
                        slotInfo = data
                    } else {
                        // 他枚の取得状況を更新
                        getFilteringViewModel().setAllPendingStatus(false)
                    }
                }

                // An error leaves slotInfo unchanged.
                override fun onCardInfoError(errorCode: CameraCardInSlotInfoErrorCode?) {
                    getFilteringViewModel().setAllPendingStatus(false)
                }
            })
            session.imageDetailRepository.submit(task)
        }

        // カメラディレクトリ一覧を表示（カードの種類ごと）
        filterViewModel.folderListLiveData.observe(viewLifecycleOwner, Observer {
            // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; a null
            // emission adds nothing.
            if (it != null) {
                // Each entry becomes a numbered row, for example i = 0 gives "1." followed by its
                // name. Rows and directoryLists are appended on every emission and never cleared.
                for (i in 0 until it.size) {
                    addTextRow(String.format("%d.%s", i + 1, it[i].name))
                    val directories: ArrayList<CameraDirectory> = ArrayList<CameraDirectory>()
                    it[i].let { f ->
                        if (!slotIds.contains(f.storageId)) {
                            slotIds.add(f.storageId)
                        }
                        directories.add(f)
                    }
                    // Each list holds exactly one folder, so directoryLists gets one entry per
                    // emitted folder.
                    directoryLists.add(directories)
                }
                val count: Int = it.size
                // With exactly one folder, a no-folders message row is added after it.
                if (count == 1) {
                    addTextRow(requireContext().getString(R.string.FV_MOVIETAB_NOTFOLDERS))
                }
                val multipleCount = it.size
                // With zero or one folder, the selection defaults to storage id 0, handle 0 and an
                // empty name.
                if (multipleCount <= 1) {
                    getFilteringViewModel().setSelectedFolder(0, 0, "")
                }
            }
        })
        return view
    }
    /*============================================================================================
     * Methods
     ===========================================================================================*/
    /**
     * 選択列を追加
     * @param selectType 選択タイプ
     * @param rowTag 列のタグ
     */
    fun addSelectRow(selectType : SelectType, rowTag : Int) {
        // activity!! throws when the fragment is detached, so rows can be added only while it is
        // attached and after onCreateView has set body.
        val context = activity
        val inflater = context!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so the root's layout params from XML are not applied;
        // body.addView gives it default params.
        val folderSelectLayout = inflater.inflate(R.layout.folder_select_items, null) as LinearLayout
        // The tag carries the row's type; setSelectedType and onClick cast it back to Int.
        folderSelectLayout.tag = rowTag
        val text = folderSelectLayout.findViewById<TextView>(R.id.folder_select_text_id)
        text.text = requireContext().getString(R.string.lanvo_to_folder_select_text_0eb)
        // The text and the radio button act the same: select this row's type, and send the folder
        // only when it differs from the last one sent.
        text.setOnClickListener {
            setSelectedType(rowTag)
            if (selectedType != lastSelectedType) {
                showSelectedFolderInfo()
            }
        }
        val button = folderSelectLayout.findViewById<RadioButton>(R.id.folder_select_item_btn)
        button.setOnClickListener {
            setSelectedType(rowTag)
            if (selectedType != lastSelectedType) {
                showSelectedFolderInfo()
            }
        }
        // Added to body for display and to rowViews so setSelectedType can update its button.
        body.addView(folderSelectLayout)
        rowViews.add(folderSelectLayout)
    }
    /**
     * 選択列にテキストを追加
     * @param text 列に追加するテキスト
     */
    fun addTextRow(text: String) {
        val context = activity
        val inflater = context!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Text rows are not added to rowViews and get no listener, so they never take part in
        // selection.
        val folderSelectLayout = inflater.inflate(R.layout.folders_item, null) as LinearLayout
        val textView = folderSelectLayout.findViewById<TextView>(R.id.folders_items_text)
        textView.text = text
        body.addView(folderSelectLayout)
    }
    /**
     * スロットごとのフォルダ一覧を順に要求する
     * @param type slotIdsのインデックス
     */
    fun requestFolder(type : Int) {
        // An index past the last slot ends the requests: after a one-second delay the current
        // selection is applied again on the UI thread.
        if (type < slotIds.size) {
            val filterViewModel = getFilteringViewModel()
            val storageId = slotIds[type]
            val session = filterViewModel.cameraManager.cameraSession
            if (session != null) {
                // A zero storage id, or a missing session, submits nothing.
                if (storageId != 0) {
                    // The listener keeps this slot's folders and asks for the next index.
                    val task = CameraDirectoryTask(session.directoryFetcher, storageId, CallbackDispatcher(27, DialogBuilder(this, type)))
                    // The task is submitted under the session's lock.
                    synchronized(session) {
                        session.imageDetailRepository.submit(task)
                    }
                }
            }
        } else {
            // GlobalScope.launch runs on a background dispatcher, so the update must go through
            // runOnUiThread; activity?. skips it if the fragment is no longer attached by then.
            GlobalScope.launch {
                delay(1000)
                activity?.runOnUiThread { setSelectedType(selectedType) }
            }
        }
    }
    /**
     * FilteringViewModelを取得
     */
    fun getFilteringViewModel(): CameraViewModel {
        return filteringViewModelLazy.value
    }
    /**
     * Message Filtering ViewModelを取得
     */
    fun getMessageView(): LanvoToFilterViewModel {
        return messageViewLazy.value }
    /**
     * 選択された項目をフォルダ名で表示
     */
    fun showSelectedFolderInfo() {
        // While loading, clicks still move the radio buttons but nothing is sent and
        // lastSelectedType stays, so the same type is sent again on a later click once loading has
        // ended.
        if (!isLoading) {
            lastSelectedType = selectedType
            when (selectedType) {
                // A slot choice sends that slot's storage id with handle 0 and a label for the
                // slot; ALL sends id 0.
                SelectType.SLOT2.value -> {
                    getMessageView().changeSelectFolder(0x00020001, 0, requireContext().getString(R.string.FV_MOVIETAB_SHOWALLFILESFROMSLOT2))
                }
                SelectType.SLOT1.value -> {
                    getMessageView().changeSelectFolder(0x00010001, 0, requireContext().getString(R.string.FV_MOVIETAB_SHOWALLFILESFROMSLOT1))
                }
                SelectType.ALL.value -> {
                    getMessageView().changeSelectFolder(0, 0, requireContext().getString(R.string.FV_MOVIETAB_SELECTALLFILES))
                }
                else -> {
                    // Maps a non-negative selectedType back to a folder. index counts folders
                    // across all slots. With several slots, slot i adds i+1. For example, if slot
                    // 0 has two folders and slot 1 has one, the types are 1, 2 and 4. With a
                    // single slot, the types are 0, 1, 2 and so on. Each folder's slot is found
                    // from its storageId in slotIds.
                    var index = 0
                    for (list in directoryLists) {
                        for (f in list) {
                            // indexOf gives -1 for an id that is not in slotIds, which makes
                            // slotNum 0 with several slots or -1 with one.
                            val i = slotIds.indexOf(f.storageId)
                            val slotNum = if (slotIds.size > 1) i + 1 else i
                            if (index + slotNum == selectedType) {
                                getMessageView().changeSelectFolder(f.storageId, f.handle, f.name)
                                // The first match wins; if nothing matches, nothing is sent, but
                                // lastSelectedType has already been updated.
                                return
                            }
                            ++index
                        }
                    }
                }
            }
        }
    }
    /**
     * 選択された項目をセット
     * @param type 項目型
     */
    fun setSelectedType(type : Int) {
        // allFileSelectBut is lateinit, so this needs onCreateView to have run first.
        selectedType = type
        // ALL checks only the all-files button; any other type unchecks it and checks the row
        // whose tag equals the type, if there is one.
        allFileSelectBut.isChecked = type == SelectType.ALL.value
        for (view in rowViews) {
            // Only addSelectRow adds to rowViews, and it sets an Int tag on each row, so the cast
            // holds.
            val id = view.tag as Int
            val button = view.findViewById<RadioButton>(R.id.folder_select_item_btn)
            button.isChecked = type == id
        }
    }

    /**
     * OnClickListenerの実装
     * @param sender View
     */
    override fun onClick(sender: View) {
        val viewId = sender.id
        // This branch does what addSelectRow's lambdas do, and it needs the sender's tag to be an
        // Int.
        if (viewId == R.id.folder_select_item_btn || viewId == R.id.folder_select_text_id) {
            setSelectedType(sender.tag as Int)
            if (selectedType != lastSelectedType) {
                showSelectedFolderInfo()
            }
        }
        else if (viewId == R.id.frame_io_folder_select_radio_button_4 || viewId == R.id.folder_select_text) {
            // Both all-files controls select ALL, which is -1.
            setSelectedType(SelectType.ALL.value)
            if (selectedType != lastSelectedType) {
                showSelectedFolderInfo()
            }
        }
    }

    /**
     * Negative values keep these choices apart from folder types, which start at 0 with one slot
     * or at 1 with several.
     */
    enum class SelectType(val value: Int) {
        ALL(-1),
        SLOT1(-2),
        SLOT2(-3)
    }
}
