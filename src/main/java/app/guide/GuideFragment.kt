/*
 * First guide screen: onCreate takes a navigator from the shared component, and onCreateView
 * inflates the first guide layout. Through GuideClickListener, start-button clicks go to the
 * second guide display and secondary-text clicks go to a help page.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import com.belvelia.norvabex.R

class GuideFragment : CropFragment() {

    /**
     * GuideClickListener reads this on click, so onCreate must set it beforehand.
     */
    lateinit var router: FragmentNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        router = component.createRouter()
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_app_guide1, container, false)

        view.findViewById<Button?>(R.id.fund_start)?.setOnClickListener(GuideClickListener(this, 0))
        view.findViewById<TextView?>(R.id.fund_other)?.setOnClickListener(GuideClickListener(this, 1))

        return view
    }
}
