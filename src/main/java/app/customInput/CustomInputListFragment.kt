/*
 * Shows the enabled custom input entries in a list and offers their removal behind a confirmation
 * dialog. onCreate loads the settings, keeps only the enabled ones and posts them, sorted, into
 * the view model's itemList. onCreateView builds the RecyclerView and its adapter and observes
 * that list for as long as the view lives. onResume clears both selections each time the screen
 * comes back. The remove action checks the global MediaUtils.frameRateLoading flag, which other
 * screens also set, so a recent tap elsewhere can block it here.
 */
package app.customInput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerPanelBinding
import app.callback.ClickListener
import app.callback.DialogClickListener
import app.callback.MultiTypeAdapter
import app.callback.SortComparator
import app.data.FrameSettingAccessor
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.viewmodel.ViewModelFactory
import app.dialog.AlertDialogFragment
import app.dispatch2.TaggedDispatcher
import app.settings.ObserverAdapter
import app.settings.ViewModelSupplier
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CustomInputListFragment : CropFragment() {
    val viewModelLazy = lazy(ViewModelSupplier(9, this))
    var dataSet: List<Any?> = emptyList()
    lateinit var appComponent: ViewModelFactory
    val viewModel: CustomInputViewModel
        get() = viewModelLazy.value as CustomInputViewModel
    var adapter: MultiTypeAdapter? = null

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items are only shown or hidden here, not inflated. Every id must already be in the menu,
        // because each findItem result is dereferenced directly.
        menu.findItem(R.id.action_item_add).isVisible = true
        menu.findItem(R.id.action_done).isVisible = false
        menu.findItem(R.id.action_edit).isVisible = false
        menu.findItem(R.id.action_delete).isVisible = false
        menu.findItem(R.id.action_delete_all).isVisible = false
        menu.findItem(R.id.action_item_settings).isVisible = false
        menu.findItem(R.id.action_copy).isVisible = false
        menu.findItem(R.id.action_item_remove).isVisible = true
        menu.findItem(R.id.action_share).isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        appComponent = component.createViewModelFactory()
        component.createDialogHost()
        val viewModel = viewModel
        val itemList = viewModel.itemList
        val settings =
            viewModel.customInputSettingUseCase.loadIptcSettings() as List<FrameSettingAccessor>
        val enabledItems = settings.filter { it.frameEnabled }
        // The view model's init already posts the full list in another order. This later post
        // replaces it, and postValue hands the main thread only the latest pending value, so
        // observers receive the filtered list.
        itemList.postValue(enabledItems.sortedWith(SortComparator(2)))
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        // Clearing both selections on every resume means a return to this list starts with nothing
        // chosen.
        viewModel.typeSelection.postValue(null)
        viewModel.nameSelection.postValue(null)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the flag is set, a remove tap falls through to return false, the same as any other
        // item.
        if (item.itemId == R.id.action_item_remove && !MediaUtils.frameRateLoading) {
            MediaUtils.frameRateLoading = true
            // This launches on the main dispatcher with a 400 ms value. Meanwhile the flag set on
            // the line above is what blocks repeat taps.
            GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
            // Without an activity there is no fragment manager to show the dialog on. The tap is
            // still consumed and the flag stays set.
            val activity = activity ?: return true
            val message = getString(R.string.delete_confirm_message)
            val positiveText = getString(R.string.yes)
            val negativeText = getString(R.string.no)
            val bundle = Bundle()
            bundle.putString("title", "")
            bundle.putString("message", message)
            bundle.putString("positive", positiveText)
            bundle.putString("negative", negativeText)
            val dialog = AlertDialogFragment()
            dialog.arguments = bundle
            dialog.positiveListener = ClickListener(1, this)
            // Only the positive listener is bound to this fragment. The negative listener gets no
            // fragment reference.
            dialog.negativeListener = DialogClickListener(0)
            dialog.show(activity.supportFragmentManager, "confirm_dialog")
            return true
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
        val customInputList = rootView.findViewById<RecyclerView>(R.id.list)
        customInputList.setHasFixedSize(true)
        customInputList.layoutManager = LinearLayoutManager(context)
        adapter = MultiTypeAdapter(TaggedDispatcher(7, this), 0.toByte())
        customInputList.adapter = adapter
        // Observing with viewLifecycleOwner ties the observer to the view. It is dropped when the
        // view is destroyed, so re-creating the view does not stack observers.
        viewModel.itemList.observe(viewLifecycleOwner, ObserverAdapter(1, this))
        return rootView
    }
}
