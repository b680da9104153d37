/*
 * Shows the list of uploads with their progress. It offers menu actions to cancel all uploads or
 * restart them. onCreate builds the view model factory. The two lazy view models are then resolved
 * through LanvoToViewModelProvider, which reads that factory and the activity. onCreateView binds
 * the layout and installs a SettingListAdapter with callback tag 0, which confirms cancelling a
 * single upload. It also observes listUpdated with callback tag 1, which resubmits the progress
 * items. Both menu actions share the MediaUtils.frameRateLoading flag as a 400 ms guard against
 * repeated taps.
 */
package app.solribex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.TransferStatsBinding
import app.callback.ClickListener
import app.camera.CameraConnectViewModel
import app.camera.ErrorDialogParams
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.viewmodel.ViewModelFactory
import app.ftp.settings.SettingListAdapter
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LanvoToFragment : CropFragment() {

    /**
     * This is assigned in onCreate. Reading a view model earlier throws
     * UninitializedPropertyAccessException, because the provider reads this property.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Returns true only when the guard was free. A second tap within 400 ms returns false and has
     * no effect.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.all_cancel -> {
                if (MediaUtils.frameRateLoading.not()) {
                    MediaUtils.frameRateLoading = true
                    // The reset runs in GlobalScope, so the guard is cleared even if the fragment
                    // is destroyed during the delay.
                    GlobalScope.launch(Dispatchers.Main) {
                        // Releases the click guard after a short pause
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val errorViewModel = errorViewModel.value as CameraConnectViewModel

                    errorViewModel.addPendingRequest(
                        ErrorDialogParams(
                            LanvoToErrorDialog.Content.CONFIRM_CANCEL_ALL_UPLOAD,
                            null,
                            getString(R.string.ftppush_cancel_upload_title),
                            listener = ClickListener(8, this)
                        )
                    )
                    true
                }
                else {
                    false
                }

            }
            R.id.upload_restart -> {
                if (MediaUtils.frameRateLoading.not()) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        // Releases the click guard after a short pause
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    true
                }
                else {
                    false
                }

            }
            else -> {
                false
            }
        }
    }

    /**
     * The provider runs on the first read of value. That read needs an attached activity, because
     * requireActivity throws otherwise.
     */
    val errorViewModel = lazy(LanvoToViewModelProvider(0, this))

    val uploadViewModel = lazy(LanvoToViewModelProvider(1, this))

    fun getUploadViewModel(): LanvoToSettingViewModel {
        return uploadViewModel.value as LanvoToSettingViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
        val appComponent = componentHolder.component
        // This must run before any view model access, because LanvoToViewModelProvider reads
        // viewModelFactory.
        viewModelFactory = appComponent.createViewModelFactory()
        appComponent.createRouter()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The results of findItem are dereferenced directly, so the menu must already contain all
        // seven ids.
        with(menu) {
            findItem(R.id.cancel).isVisible = false
            findItem(R.id.before).isVisible = false
            findItem(R.id.after).isVisible = false
            findItem(R.id.local_image).isVisible = false
            findItem(R.id.download).isVisible = false
            findItem(R.id.upload_restart).isVisible = true
            findItem(R.id.all_cancel).isVisible = true
        }
    }

    /**
     * This is set in onCreateView and read by LanvoToActionCallback. It stays null until the view
     * exists.
     */
    var progressAdapter: SettingListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        val binding: TransferStatsBinding =
            TransferStatsBinding.inflate(inflater, parent, false)

        val errorViewModel = errorViewModel.value as CameraConnectViewModel
        val viewModel = getUploadViewModel()
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData expressions in the layout update while the
        // view is alive.
        binding.lifecycleOwner = viewLifecycleOwner

        val uploadsAdapter = SettingListAdapter(
            viewLifecycleOwner,
            LanvoToActionCallback(0, this)
        ).also {
            progressAdapter = it
            binding.filesListView.also {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = progressAdapter
            }

        }
        val onListUpdated = LanvoToActionCallback(1, this)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        getUploadViewModel().c2cState.listUpdated.observe(viewLifecycleOwner) {
            onListUpdated(it)
        }


        return binding.root
    }
}
