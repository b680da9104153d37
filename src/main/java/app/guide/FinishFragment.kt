/*
 * Closing guide screen: onCreate takes a navigator from the shared component, and onCreateView
 * inflates the fourth guide layout and routes start-button clicks to an action listener given 16
 * and this fragment.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.album.settings.ActionClickListener
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import com.belvelia.norvabex.R

class FinishFragment : CropFragment() {
    lateinit var router: FragmentNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        router = component.createRouter()
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout has no parent, so rootView is that layout itself.
        val view = inflater.inflate(R.layout.fragment_app_guide4, container, false).rootView

        view.findViewById<Button?>(R.id.fund_start)?.setOnClickListener(ActionClickListener(16, this))

        return view
    }
}
