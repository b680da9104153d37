/*
 * Shows the second onboarding step on the shared router layout. It sets the second_step
 * description text, colours the result button and wires the button and the link to click
 * listeners. It follows the same order as the first step: onCreate sets router, then onCreateView
 * fills in the view returned by RouterFragment.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.album.settings.ActionClickListener
import app.solribex.LanvoToClickListener
import androidx.core.content.ContextCompat
import com.belvelia.norvabex.R

class SecondStepFragment : RouterFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Assigns the lateinit router declared in RouterFragment; any earlier read would throw.
        router = componentHolder.component.createRouter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // button_result is used without a null check, so the layout must contain it.
            val nextButton = view.findViewById<Button>(R.id.button_result)
            context?.let {
                // Runs only while a context is attached; otherwise the button keeps its layout
                // colour.
                nextButton.setTextColor(ContextCompat.getColor(it, R.color.colorButtonText))
            }
            // The button listener gets the code 18 and this fragment.
            nextButton.setOnClickListener(
                ActionClickListener(18, this)
            )

            val textDescription = view.findViewById<TextView>(R.id.layout_text_description)
            if (textDescription != null) {
                textDescription.visibility = View.VISIBLE
                textDescription.text = requireContext().getString(R.string.second_step)
            }

            val link =  view.findViewById<TextView>(R.id.text_link)
            if(link != null) {
                link.visibility = View.VISIBLE
                // The link listener gets the link, the result button, this fragment and the value
                // 3.
                link.setOnClickListener(LanvoToClickListener(link, nextButton, this, 3))

            }

            return view
        } else {
            return null
        }
    }
}
