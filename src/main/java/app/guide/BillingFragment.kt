/*
 * Screen fragment whose onCreate pulls a view-model factory, a navigator and a billing use case
 * from the shared component. Its onCreateView inflates a data-bound review layout, wires the close
 * icon to an action listener and sets the title text. onCreate must run first, since onCreateView
 * reads the billing field.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.album.settings.ActionClickListener
import app.autocapture.ViewModelSupplier
import app.binding2.ItemReviewBinding
import app.camera.FragmentNavigator
import app.camera.session.BillingUseCase
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R

class BillingFragment : CropFragment() {

    lateinit var presenter: ViewModelFactory
    lateinit var router: FragmentNavigator
    lateinit var billingUseCase: BillingUseCase
    /**
     * Kotlin lazy: the supplier runs on the first read of value, not at construction.
     */
    val appState = lazy(ViewModelSupplier(12, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        presenter = component.createViewModelFactory()
        router = component.createRouter()
        billingUseCase = component.module.billingUseCaseProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ItemReviewBinding.inflate(inflater, container, false)
        // Lets LiveData-backed expressions in the layout update along with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        val view = binding.root

        view.findViewById<ImageView?>(R.id.pref_close)?.setOnClickListener(ActionClickListener(13, this))
        view.findViewById<TextView?>(R.id.req_info_title)?.apply {
            // reading the lateinit property fails fast when billing was not injected
            billingUseCase
            text = getString(R.string.restore_title)
        }

        return view
    }
}
