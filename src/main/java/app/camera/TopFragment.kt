/*
 * Fragment that inflates the list panel layout and marks its view model's album as selected each
 * time its view is created. Whenever it resumes, it puts the window into immersive full-screen.
 * Its view model factory and router come from the component in onCreate. A long press on the
 * settings_cancel image goes to LongClickHandler type 1, which uses this fragment's topRouter and
 * view model.
 */
package app.camera

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import app.crop.ui.CropFragment
import app.binding2.ListPanelBinding
import app.compat.WindowInsetsControllers as WindowInsetsHelper
import app.settings.ViewModelSupplier
import app.viewmodel.ViewModelFactory
import app.util.LazyUtils
import com.belvelia.norvabex.R

class TopFragment : CropFragment() {

    /**
     * Created through LazyUtils, so the view model is fetched only when value is first read.
     */
    val viewModel: Lazy<CameraViewModel> = LazyUtils.createLazy(ViewModelSupplier(20, this))

    lateinit var appSettings: ViewModelFactory
    lateinit var topRouter: FragmentNavigator

    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.let { view ->
            if (Build.VERSION.SDK_INT < 30) {
                @Suppress("DEPRECATION")
                view.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                return
            }
            view.windowInsetsController?.hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
            view.windowInsetsController?.let { WindowInsetsHelper.applyBehavior(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val v = componentHolder.component
        appSettings = v.createViewModelFactory()
        topRouter = v.createRouter()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.value.isAlbumSelected = true
        val binding = ListPanelBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        val root = binding.root
        root.findViewById<ImageView>(R.id.settings_cancel).setOnLongClickListener(
            LongClickHandler(1, this)
        )
        return root
    }
}
