/*
 * Guide screen whose start button and secondary text both get a PurchaseClickListener, with
 * selector 0 and 1 respectively. Those listeners read this fragment's router and appState, so
 * onCreate must have set the router before any click.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.autocapture.ViewModelSupplier
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R

class FirstRunFragment : CropFragment() {

    lateinit var router: FragmentNavigator
    lateinit var presenter: ViewModelFactory
    /**
     * PurchaseClickListener casts value to CameraViewModel on a start click; the supplier runs
     * only then, at the first read.
     */
    val appState = lazy(ViewModelSupplier(11, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        router = component.createRouter()
        presenter = component.createViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_app_guide2, container, false).rootView

        // the link is only wired up when the start button is present
        view.findViewById<Button?>(R.id.fund_start)?.let {
            it.setOnClickListener(PurchaseClickListener(this, 0))
            // Selector 1 makes the listener open a help page instead of taking the first-run path.
            view.findViewById<TextView?>(R.id.fund_other)?.setOnClickListener(PurchaseClickListener(this, 1))
        }

        return view
    }
}
