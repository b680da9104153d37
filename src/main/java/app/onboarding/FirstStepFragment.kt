/*
 * Shows the first onboarding step by filling in the view that RouterFragment inflates. It sets the
 * step's description text, colours the result button and gives both the button and the link a
 * click listener. onCreate must run first, because it assigns the router that the parent class
 * declares lateinit.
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

class FirstStepFragment : RouterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Assigns the lateinit router from RouterFragment; reading router before this line would
        // throw.
        router = componentHolder.component.createRouter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // Unlike the text views below, the button is used without a null check, so the layout
            // must contain button_result.
            val nextButton = view.findViewById<Button>(R.id.button_result)
            // The colour is applied only while a context is attached; otherwise the button keeps
            // the colour the layout gives it.
            context?.let {
                nextButton.setTextColor(ContextCompat.getColor(it, R.color.colorButtonText))
            }
            // The listener gets the code 17 and this fragment.
            nextButton.setOnClickListener(
                ActionClickListener(17, this@FirstStepFragment)
            )

            val textDescription = view.findViewById<TextView>(R.id.layout_text_description)
            if (textDescription != null) {
                textDescription.visibility = View.VISIBLE
                textDescription.text = requireContext().getString(R.string.first_step)
            }

            val link =  view.findViewById<TextView>(R.id.text_link)
            if(link != null) {
                link.visibility = View.VISIBLE
                // The link listener gets the link itself, the result button, this fragment and the
                // value 2.
                link.setOnClickListener(LanvoToClickListener(link, nextButton, this@FirstStepFragment, 2))
            }
            return view
        } else {
            return null
        }
    }
}
