/*
 * Click handler for the first guide screen: selector 0 asks the owner's router to show the
 * APP_GUIDE_2 display by its ordinal, and any other value opens a help URL in an external viewer.
 */
package app.guide

import android.content.Intent
import android.net.Uri
import android.view.View
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.top.TopRouting
import com.belvelia.norvabex.utils.StringUtils

class GuideClickListener(
    private val owner: GuideFragment?,
    private val selector: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> {
                (owner!!.router.navigateToDisplay(TopRouting.DisplayId.APP_GUIDE_2.ordinal))
            }
            else -> {
                (MediaUtils.getHelpUrl(StringUtils.UrlKey.GUIDE1.value)).let { url ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // NEW_TASK together with MULTIPLE_TASK starts the viewer in a new task even if
                    // one for it already exists.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    owner!!.startActivity(intent)
                }
            }
        }
    }
}
