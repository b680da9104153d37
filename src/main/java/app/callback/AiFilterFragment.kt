/*
 * Shows a reorderable list of categories taken from the view model's provider. The list is sorted
 * with SortComparator(0), and the IMAGE_ORIENTATION entry is dropped from it. onCreate must run
 * before the view is built, because the lazy view model reads the factory that onCreate assigns.
 * The dataSet and adapter fields are shared with two other classes. ItemTouchCallback kind 0 swaps
 * dataSet entries on each drag and saves the order. ClickListener kind 0, run from the reload
 * dialog's positive button, rewrites the stored indexes and replaces both the list and the adapter
 * contents. Both menu actions are gated by the shared MediaUtils.frameRateLoading flag.
 */
package app.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FrameListBinding
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.data.TrackedItem
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.dispatch2.TaggedDispatcher
import app.util.collections.CollectionUtils
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AiFilterFragment : CropFragment() {
    /**
     * Created the first time viewModel is read; reading it before onCreate sets settings throws
     * UninitializedPropertyAccessException from the lateinit.
     */
    val viewModelLazy = lazy { ViewModelProvider(this, settings)[AiFilterViewModel::class.java] }

    val viewModel: AiFilterViewModel
        get() = viewModelLazy.value

    // dependencies
    lateinit var settings: ViewModelFactory
    lateinit var topRouter: FragmentNavigator

    lateinit var _menu: Menu

    /**
     * Mutable list the adapter shows; drags swap its entries in place and the reload dialog
     * replaces it, so it has to stay an ArrayList.
     */
    lateinit var dataSet: ArrayList<TrackedItem>

    /**
     * Null until onCreateView builds it; the touch callback and click listener use adapter?. and
     * skip the refresh when it is absent.
     */
    var adapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true)

        componentHolder.component.let {
            settings = it.createViewModelFactory()
            topRouter = it.createRouter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val appBinding = FrameListBinding
            .inflate(inflater, container, false)
            .apply {
                lifecycleOwner = this@AiFilterFragment

                // Reading viewModel here creates it through the lazy provider, using the factory
                // set in onCreate.
                viewModel
            }

        appBinding.root.findViewById<RecyclerView>(R.id.list_view)
            .apply {
                setHasFixedSize(true)
                this.layoutManager = LinearLayoutManager(context)

                // Inside apply, adapter means the RecyclerView's property; also copies the same
                // instance into the fragment's field so the touch callback and click listener can
                // notify it.
                adapter = MultiTypeAdapter(
                    TaggedDispatcher(2, this@AiFilterFragment),
                ).also { this@AiFilterFragment.adapter = it }
            }
            .let { ItemTouchHelper(ItemTouchCallback(this, 0)).attachToRecyclerView(it) }

        // Sorted and copied into an ArrayList so that drags can swap entries and removeIf can drop
        // one.
        dataSet = viewModel
            .aiFilterSettingUseCase
            .getCategories()
            .let { CollectionUtils.toArrayList(CollectionUtils.sorted(it, SortComparator(0))) }

        adapter?.let {
            it.items = dataSet
            // The entry is removed from dataSet itself after the list is handed to the adapter,
            // and notifyDataSetChanged runs only after the removal.
            dataSet.removeIf { item -> item.label == ItemCategory.IMAGE_ORIENTATION.name }

            it.notifyDataSetChanged()
        }

        return appBinding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept for onDestroyOptionsMenu, which throws if called before this menu has been created.
        this._menu = menu
        // Shown only while this fragment's menu exists; onDestroyOptionsMenu hides it again.
        menu.findItem(R.id.item_refresh).isVisible = true
    }

    /**
     * Returns true only when reload passes the flag check; refresh, and reload while the flag is
     * set, fall through to false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_reload -> {
                // Both actions share this flag, so while it is set another tap on either one does
                // nothing; the 400 delay coroutine starts right after the flag is set.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    activity?.let {
                        val message = this@AiFilterFragment.getString(R.string.aifilter_reloading)
                        val positiveTitle = it.getString(R.string.button_ok)
                        val negativeTitle = it.getString(R.string.button_cancel)
                        // The positive button runs ClickListener kind 0, which rewrites stored
                        // indexes and reloads this list. With no activity attached the dialog is
                        // skipped, but true is still returned.
                        topRouter.showConfirmDialog(
                            "",
                            message,
                            true,
                            positiveTitle,
                            negativeTitle,
                            ClickListener(0, this),
                            DialogClickListener(0),
                        )
                    }
                    return true
                }
            }
            R.id.item_refresh -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                }
            }
        }
        return false
    }

    override fun onDestroyOptionsMenu() {
        _menu.findItem(R.id.item_refresh).isVisible = false
    }
}
