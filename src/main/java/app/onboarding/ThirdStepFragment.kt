/*
 * Shows the last onboarding step on the shared router layout. It enables the result button,
 * attaches a listener with the code 20 and sets the sideA_to_B description. It has no link handler
 * and does not recolour the button.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.album.settings.ActionClickListener
import com.belvelia.norvabex.R

class ThirdStepFragment : RouterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Assigns the lateinit router from RouterFragment before onCreateView runs.
        router = componentHolder.component.createRouter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {

            val nextButton = view.findViewById<Button>(R.id.button_result)
            // The button is enabled every time the view is created, whatever the layout specifies.
            nextButton.isEnabled = true
            nextButton.setOnClickListener(
                ActionClickListener(20, this@ThirdStepFragment)
            )
            val title = view.findViewById<TextView>(R.id.layout_text_description)
            // The description is filled only when the layout contains layout_text_description.
            if (title != null) {
                title.visibility = View.VISIBLE
                title.text = requireContext().getString(R.string.sideA_to_B)
            }

            return view
        } else {
            return null
        }
    }
}
