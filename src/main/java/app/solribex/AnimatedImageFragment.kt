/*
 * Inflates an item layout bound to a lazily created settings view model, and updates the screen
 * whenever that model's retry-visibility value changes. onCreate runs first and fetches the view
 * model factory and router from the component. onCreateView then attaches the binding and the
 * observer to the view lifecycle, so both stop when the view is destroyed.
 */
package app.solribex

import android.graphics.drawable.AnimatedImageDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autocapture.ViewModelSupplier
import app.binding2.ItemBinding2
import app.crop.ui.CropFragment
import app.util.LazyUtils
import app.settings.FunctionObserver
import app.settings.ScreenUpdater
import app.viewmodel.ViewModelFactory

class AnimatedImageFragment : CropFragment() {
    /**
     * Cleared in onDestroyView so the drawable does not outlive the view it was shown in.
     */
    var animatedDrawable: AnimatedImageDrawable? = null
    val viewModel: LanvoToSettingViewModel by LazyUtils.createLazy(ViewModelSupplier(10, this))

    lateinit var viewModelFactory: ViewModelFactory



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = this.componentHolder.component
        viewModelFactory = component.createViewModelFactory()
        component.createRouter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val includeBinding = ItemBinding2.inflate(inflater, container, false)
        val viewModel = viewModel
        includeBinding.viewModel = viewModel
        // Using viewLifecycleOwner, not the fragment, means data-bound LiveData stops updating
        // when the view is torn down. The fragment itself may stay alive on the back stack.
        includeBinding.setLifecycleOwner(viewLifecycleOwner)
        viewModel.deviceInfo.retryVisible.observe(
            viewLifecycleOwner,
            FunctionObserver(ScreenUpdater(3, this, includeBinding), 9)
        )
        val root = includeBinding.getRoot()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.animatedDrawable = null
    }

}
