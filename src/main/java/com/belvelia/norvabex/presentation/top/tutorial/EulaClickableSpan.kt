/*
 * A clickable text span that acts on its EULA type: APP opens the use agreement through the
 * fragment's router, PRIVACY_POLICY opens a help URL with an ACTION_VIEW intent, and any other
 * type does nothing. It also draws its text in the link color with no underline.
 */
package com.belvelia.norvabex.presentation.top.tutorial

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.belvelia.norvabex.R
import app.debounce.MediaUtils
import com.belvelia.norvabex.utils.StringUtils.UrlKey

class EulaClickableSpan(val type: LicenceAgreeFragment.EULA_TYPE, val fragment: LicenceAgreeFragment) :
    ClickableSpan() {
    override fun onClick(textView: View) {
        when (type) {
            LicenceAgreeFragment.EULA_TYPE.APP -> {
                this.fragment.router.showUseAgreement()
            }
            LicenceAgreeFragment.EULA_TYPE.PRIVACY_POLICY -> {
                val uri = MediaUtils.getHelpUrl(UrlKey.PRIVACYPOLICY_EULA.value)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                intent.run {
                    // NEW_TASK together with MULTIPLE_TASK lets the viewer start as its own new
                    // task instead of inside this app's task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
                this.fragment.startActivity(intent)
            }
            else -> {
                // noop
            }
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // context!! throws if the span is drawn while the fragment is detached.
        textPaint.color = this.fragment.context!!.resources.getColor(R.color.link_color, null)
        textPaint.isUnderlineText = false
    }
}
