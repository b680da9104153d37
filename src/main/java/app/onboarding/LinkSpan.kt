/*
 * A clickable text span that opens url in an external viewer when tapped and is drawn in the
 * primary colour with no underline.
 */
package app.onboarding

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.belvelia.norvabex.R

class LinkSpan(val url: String, val fragment: TermsFragment) : ClickableSpan() {

    override fun onClick(textView: View) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        // NEW_TASK with MULTIPLE_TASK starts the viewer in a separate task rather than on top of
        // this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        fragment.startActivity(intent)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // context!! throws if the span is drawn while the fragment is detached.
        textPaint.color = fragment.context!!.resources.getColor(R.color.colorPrimary, null)
        textPaint.isUnderlineText = false
    }

}
