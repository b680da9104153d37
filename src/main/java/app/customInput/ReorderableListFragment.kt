/*
 * Shows the custom input entries as a list that can be reordered by touch, plus a settings menu
 * action. onCreate builds its own IptcSettingsProvider from the app-scope repository and keeps the
 * router from the component. onCreateView loads settings through that provider into dataSet and
 * hands it straight to the adapter. onResume posts a differently sorted list into the view model's
 * itemList, which this fragment does not observe. MultiTextWatcher type 0 expects this fragment as
 * its callback target and reads its viewModel.
 */
package app.customInput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.settings.DialogTask
import app.binding2.RecyclerPanelBinding
import app.callback.ClickListener
import app.callback.ItemTouchCallback
import app.callback.MultiTypeAdapter
import app.callback.SortComparator
import app.camera.session.IptcSettingsProvider
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.viewmodel.ViewModelFactory
import app.data.FrameSettingAccessor
import app.settings.ViewModelSupplier
import app.wrapper.MultiCallback
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReorderableListFragment : CropFragment() {

    val viewModelLazy = lazy(ViewModelSupplier(10, this))
    val viewModel: CustomInputViewModel
        get() = viewModelLazy.value as CustomInputViewModel
    lateinit var appComponent: ViewModelFactory
    var adapter: MultiTypeAdapter? = null
    lateinit var useCase: IptcSettingsProvider
    /**
     * Assigned in onCreateView. Reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSet: ArrayList<FrameSettingAccessor>
    lateinit var router: NavigationRouter

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only add and settings are shown. Every id must already be in the menu, because each
        // findItem result is dereferenced directly.
        menu.findItem(R.id.action_item_add).isVisible = true
        menu.findItem(R.id.action_done).isVisible = false
        menu.findItem(R.id.action_edit).isVisible = false
        menu.findItem(R.id.action_delete).isVisible = false
        menu.findItem(R.id.action_delete_all).isVisible = false
        menu.findItem(R.id.action_item_settings).isVisible = true
        menu.findItem(R.id.action_copy).isVisible = false
        menu.findItem(R.id.action_item_remove).isVisible = false
        menu.findItem(R.id.action_share).isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        appComponent = component.createViewModelFactory()
        val repositoryModule = component.module.appScope
        // The provider is built here so it exists before onCreateView reads it; reading the
        // lateinit property earlier would throw.
        useCase = IptcSettingsProvider(repositoryModule.suggestListRepository, repositoryModule.application)
        router = component.createDialogHost()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so changes made elsewhere reach itemList. The adapter here is
        // fed from dataSet instead, which is set once per view.
        viewModel.itemList.postValue(
            (viewModel.customInputSettingUseCase.loadIptcSettings() as List<FrameSettingAccessor>)
                .sortedWith(SortComparator(4))
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_item_settings -> {
                // A tap blocked by the global flag falls through to return false.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val router = router
                    val callback = ClickListener(2, this)
                    val task = DialogTask(3, router, callback)
                    // The dialog task is posted to the activity's UI thread through the router
                    // rather than run inline.
                    router.activity.runOnUiThread(task)
                    return true
                }
            }

            R.id.action_item_add -> {
                // Add only sets the debounce and returns false, so this fragment does not consume
                // the item.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                }
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RecyclerPanelBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        viewModel

        var rootView = binding.root
        val recyclerView: RecyclerView = rootView.findViewById(R.id.list)
        recyclerView.setHasFixedSize(true)

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter =
            MultiTypeAdapter(MultiCallback(6, this))
        recyclerView.adapter = adapter

        val itemTouchHelper = ItemTouchHelper(ItemTouchCallback(this, 1))
        itemTouchHelper.attachToRecyclerView(recyclerView)

        val data = (useCase.loadIptcSettings() as List<FrameSettingAccessor>)
            .sortedWith(SortComparator(6))
        // sortedWith returns a read-only List; copying it into an ArrayList gives dataSet the
        // mutable type it is declared with.
        dataSet = ArrayList(data)

        adapter?.apply {
            // notifyDataSetChanged rebinds every row, because the items are replaced wholesale
            // with no diff.
            items = dataSet
            notifyDataSetChanged()
        }

        return rootView
    }
}
