/*
 * Shows the terms step. It enables the result button and gives it a ClickActionListener with the
 * code 13. It shows the description, the catalogue text and a clickable terms line, and wires the
 * text_link view to an ActionClickListener with the code 19. The terms line is a SpannableString
 * whose LinkSpan opens the terms_of_service string as a Uri. LinkMovementMethod on the same view
 * delivers taps to that span.
 */
package app.onboarding

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.album.settings.ActionClickListener
import app.subscribe.factory.ClickActionListener
import com.belvelia.norvabex.R

class TermsFragment : RouterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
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
            val linkView = view.findViewById<TextView>(R.id.text_link)
            // The button is enabled on every view creation, whatever state the layout gave it.
            nextButton.isEnabled = true
            // linkView is passed as found, so it is null here if the layout has no text_link.
            nextButton.setOnClickListener(
                ClickActionListener(13, linkView, this)
            )
            val title = view.findViewById<TextView>(R.id.layout_text_description)
            if (title != null) {
                title.visibility = View.VISIBLE
                title.text = requireContext().getString(R.string.terms_before_export)
            }

            if(linkView != null) {
                linkView.visibility = View.VISIBLE
                linkView.setOnClickListener(
                    ActionClickListener(19, linkView)
                )
            }

            // The version view shows the catalogue string.
            val versionView = view.findViewById<TextView>(R.id.text_terms_version)
            if(versionView != null) {
                versionView.visibility = View.VISIBLE
                versionView.text = requireContext().getString(R.string.catalogue)
            }

            val termsView = view.findViewById<TextView>(R.id.text_link_terms)
            if(termsView != null) {
                termsView.visibility = View.VISIBLE
                val termsOfService  = requireContext().getString(R.string.terms_of_service)
                // The span covers indices 0 until termsOfService.length, leaving the appended
                // space outside it; for example, a 16-character string gives a span over 0 to 16
                // of a 17-character text.
                val spannableStringBuilder = SpannableString("$termsOfService ")
                val spanLength = termsOfService.length
                // The same resource string is both the shown text and the url that LinkSpan
                // parses.
                val linkSpan =  LinkSpan(termsOfService, this)
                spannableStringBuilder.setSpan(linkSpan, 0, spanLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                termsView.text = spannableStringBuilder
                // Without LinkMovementMethod, taps never reach LinkSpan.onClick.
                termsView.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight hides the selection colour shown while the span is
                // pressed.
                termsView.highlightColor = Color.TRANSPARENT

            }
            return view
        } else {
            return null
        }
    }
}
