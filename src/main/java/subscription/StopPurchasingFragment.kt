/*
 * A CropFragment that takes a view-model factory and a router from the component holder in
 * onCreate. In onCreateView it inflates the notice layout and routes the close button through the
 * activity's back handling.
 */
package subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.settings.ViewModelSupplier
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R

/**
 * The stop-purchasing screen ("stoppurchasing") of the app menu: a notice with one button that
 * closes it the way the back key does.
 */
class StopPurchasingFragment : CropFragment() {

    lateinit var viewModelFactory: ViewModelFactory
    lateinit var router: FragmentNavigator
    /**
     * A Kotlin Lazy, so its ViewModelSupplier initializer runs only when appState.value is first
     * read.
     */
    val appState = lazy(ViewModelSupplier(19, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields are set here, so reading either before onCreate throws
        // UninitializedPropertyAccessException.
        val component = componentHolder.component
        viewModelFactory = component.createViewModelFactory()
        router = component.createRouter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_stop_purchasing, container, false)
        view.findViewById<Button?>(R.id.stop_purchasing_close)?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        return view
    }
}
