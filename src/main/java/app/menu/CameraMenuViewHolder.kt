package app.menu

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.notification.NotificationDetailFragment
import app.iptc2.DialogTaskRunnable
import app.libversion.BoundedCache
import callback.MessageCallback
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp

/**
 * Receives one notice's message file for the notice detail screen (kind 10): the file's
 * messageFile element gives the message's date (releaseDate), title (messageTitle) and text (its
 * content). The message is then marked open and the detail screen stores and shows it
 * (DialogTaskRunnable kind 1) on the UI thread. A failed download shows the detail as unavailable.
 */
class CameraMenuViewHolder(
    val message: NotificationMessageInfoTemp,
    val fragment: NotificationDetailFragment,
    val rootView: View,
    val kind: Int,
) : MessageCallback {

    override fun onResponse(s: String?) {
        val element = BoundedCache.parseDocument(s)?.documentElement
        if (element == null || element.nodeName != "messageFile") {
            onStatus(-1)
            return
        }
        message.messageFiledate = element.getAttribute("releaseDate")
        message.messageFileTtitle = element.getAttribute("messageTitle")
        message.text = element.textContent
        message.isOpen = true
        fragment.activity?.runOnUiThread(DialogTaskRunnable(fragment, message, rootView, 1))
    }

    override fun onStatus(status: Int) {
        fragment.activity?.runOnUiThread {
            rootView.findViewById<ProgressBar>(R.id.important_notification_large_loading)?.visibility = View.GONE
            rootView.findViewById<TextView>(R.id.important_notification_detail_unavailable)?.visibility = View.VISIBLE
        }
    }
}
