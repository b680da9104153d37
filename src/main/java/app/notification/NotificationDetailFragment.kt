/*
 * Shows one notification message chosen by a key in the fragment arguments. onCreate builds the
 * factory and request helper and reads the key. onCreateView then looks the key up in the messages
 * of the activity-scoped NotificationListViewModel. An opened message is drawn straight into the
 * date, title and description views, an unopened one is passed to requestUrl off the main thread,
 * and a missing one shows the unavailable view.
 */
package app.notification

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.binding2.FragmentImportantNotificationBinding
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import app.menu.CameraMenuViewHolder
import app.oaid.OaidManager
import app.viewmodel.ViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationDetailFragment : CropFragment() {
    /**
     * Set in onCreate; viewModelLazy reads it with !!, so touching viewModel before onCreate
     * throws a NullPointerException.
     */
    var viewModelFactory: ViewModelFactory? = null

    lateinit var importantNotificationConnectionUseCase: OaidManager

    private val viewModelLazy =
        lazy {
            // Scoped to the activity, so this yields the same NotificationListViewModel instance
            // the list fragment fills, and its messages are what onCreateView searches.
            ViewModelProvider(
                requireActivity(),
                viewModelFactory!!,
            ).get<NotificationListViewModel>(NotificationListViewModel::class.java)
        }

    val viewModel: NotificationListViewModel
        get() = viewModelLazy.value

    private var selectedMessageKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val appComponent = componentHolder.component

        viewModelFactory = appComponent.createViewModelFactory()

        importantNotificationConnectionUseCase = OaidManager(14)

        // With no key in the arguments, onCreate returns here and selectedMessageKey keeps its
        // initial value, so the lookup matches only a message whose primaryKey equals that.
        arguments?.run {
            // Notification Message Key
            selectedMessageKey = getString(KEY_NOTIFICATION_KEY) ?: return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentImportantNotificationBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        val rootView = binding.root

        // Get Message From Key
        val message = viewModel.messages.firstOrNull { temp -> (temp.primaryKey == selectedMessageKey) }

        // firstOrNull gives the first message whose primaryKey equals the key, or null when none
        // does, which leads to the unavailable branch.
        if (message != null) {
            if (!message.isOpen) {
                // No text is set here: the coroutine starts on Main, and withContext runs
                // requestUrl on Default with the URL and a holder built from the message, this
                // fragment and rootView.
                GlobalScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.Default) {
                        importantNotificationConnectionUseCase.requestUrl(
                            message.url,
                            CameraMenuViewHolder(message, this@NotificationDetailFragment, rootView, 10),
                        )
                    }
                }
            } else {
                // Each lookup uses ?. so a view absent from the layout is skipped, and a null from
                // the MediaUtils helpers becomes empty text.
                rootView
                    .findViewById<ProgressBar>(com.belvelia.norvabex.R.id.important_notification_large_loading)?.visibility =
                    View.GONE

                // Get Message Date
                rootView.findViewById<TextView>(com.belvelia.norvabex.R.id.important_notification_detail_date)?.text =
                    MediaUtils.formatDisplayDate(message.messageFiledate, message.langCode) ?: ""

                // Get Message Title
                rootView.findViewById<TextView>(com.belvelia.norvabex.R.id.important_notification_detail_title)?.text =
                    MediaUtils.unescapeHtml(message.messageFileTtitle) ?: ""

                // Get Message Detail text and make it clickable
                rootView.findViewById<TextView>(com.belvelia.norvabex.R.id.important_notification_detail_description)
                    ?.apply {
                        text = MediaUtils.unescapeHtml(message.text) ?: ""
                        // Lets link spans in the text respond to taps; the transparent highlight
                        // stops a pressed link from being shaded.
                        movementMethod = LinkMovementMethod.getInstance()
                        highlightColor = Color.TRANSPARENT
                    }
            }
        } else {
            // No message matched, so the spinner is swapped for the unavailable notice.
            rootView.findViewById<ProgressBar>(com.belvelia.norvabex.R.id.important_notification_large_loading)?.visibility =
                View.GONE

            rootView.findViewById<TextView>(com.belvelia.norvabex.R.id.important_notification_detail_unavailable)?.visibility =
                View.VISIBLE
        }

        return rootView
    }

    companion object {
        /**
         * Tag to obtain selected notification message. The value identifies the message to be displayed
         */
        const val KEY_NOTIFICATION_KEY: String = "important_notification_key"
    }
}
