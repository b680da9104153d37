/*
 * Shows the custom input settings screen: two buttons that open list editors, import, export and
 * suggest menu items, and a progress bar. Menu taps share the 400 ms debounce flag in MediaUtils
 * with ButtonClickListener. Import opens a document picker whose result goes to
 * SuggestResultCallback kind 1, while export first asks for confirmation in an
 * AlertDialogFragment. The callbacks post their outcome to exportResult or importResult, which
 * onCreateView observes through ObserverCallback. The presenter, router and both launchers are set
 * in onCreate, before any view or menu code reads them.
 */
package app.customInput

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding2.OverlayBinding
import app.callback.ClickListener
import app.callback.DialogClickListener
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.dialog.AlertDialogFragment
import app.settings.ViewModelSupplier
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsFragment : CropFragment() {
    lateinit var presenter: ViewModelFactory
    lateinit var router: NavigationRouter
    /**
     * Created on first access to value, in onCreateView or in a result callback.
     */
    val viewModel: Lazy<CustomInputViewModel> = LazyUtils.createLazy(ViewModelSupplier(11, this))
    /**
     * Null until onCreateView runs; SuggestResultCallback makes it visible after each import or
     * export result.
     */
    var progressBar: ProgressBar? = null
    lateinit var importActivityLauncher: ActivityResultLauncher<Intent>
    lateinit var exportLauncher: ActivityResultLauncher<Intent>

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_import -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // Any openable file can be picked; its single document URI comes back to
                    // SuggestResultCallback kind 1, which reads it as JSON.
                    importActivityLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                    })
                    return true
                }
            }

            R.id.menu_export -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    // If the fragment is detached, the tap is still consumed and the debounce flag
                    // stays set for 400 ms, but no dialog is shown.
                    val activity = activity ?: return true
                    val message = activity.getString(R.string.setting_export_msg)
                    val positiveText = activity.getString(R.string.general_ok)
                    val negativeText = activity.getString(R.string.general_cancel)
                    val bundle = Bundle()
                    bundle.putString("title", "")
                    bundle.putString("message", message)
                    bundle.putString("positive", positiveText)
                    bundle.putString("negative", negativeText)
                    val dialog = AlertDialogFragment()
                    dialog.arguments = bundle
                    dialog.positiveListener = ClickListener(3, this)
                    dialog.negativeListener = DialogClickListener(0)
                    dialog.show(activity.supportFragmentManager, "confirm_dialog")
                    return true
                }
            }

            // Suggest only starts the debounce window and then falls through to return false.
            R.id.menu_suggest -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                }
            }
        }
        // Also reached when an import or export tap lands inside the debounce window, so blocked
        // taps report the item as not handled.
        return false
    }

    override fun onStop() {
        super.onStop()
        val context = activity
        if (context != null) {
            U4_2.a(context)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        // componentHolder comes from CropFragment; router must be set here because
        // ButtonClickListener reads owner.router on each tap.
        val activityScope = componentHolder.component
        presenter = activityScope.createViewModelFactory()
        router = activityScope.createDialogHost()

        // Both launchers are registered in onCreate because AndroidX requires
        // registerForActivityResult before the fragment is started. The second
        // SuggestResultCallback argument selects export (0) or import (1).
        exportLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SuggestResultCallback(this, 0))

        importActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SuggestResultCallback(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // No menu is inflated here: the items must already be in the menu passed in, and this
        // screen shows only suggest, export and import.
        menu.findItem(R.id.menu_suggest).isVisible = true
        menu.findItem(R.id.menu_export).isVisible = true
        menu.findItem(R.id.menu_import).isVisible = true
        menu.findItem(R.id.menu_create).isVisible = false
        menu.findItem(R.id.menu_create_all).isVisible = false
        menu.findItem(R.id.menu_rename).isVisible = false
        menu.findItem(R.id.menu_rename_file).isVisible = false
        menu.findItem(R.id.menu_show).isVisible = false
        menu.findItem(R.id.menu_inputoutput).isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val binding = OverlayBinding.inflate(inflater, group, false)
        binding.lifecycleOwner = this

        val value = viewModel.value
        val root : View = binding.root

        root.findViewById<TextView>(R.id.frameListButton).setOnClickListener(
            ButtonClickListener(this, 0)
        )

        root.findViewById<TextView>(R.id.nameListButton).setOnClickListener(
            ButtonClickListener(this, 1)
        )

        progressBar = root.findViewById(R.id.progressBar)

        // Observers use viewLifecycleOwner, so they are dropped with the view and re-added, not
        // duplicated, when onCreateView runs again.
        value.exportResult.observe(viewLifecycleOwner, ObserverCallback(this, 0))
        value.importResult.observe(viewLifecycleOwner, ObserverCallback(this, 1))
        return root
    }
}
