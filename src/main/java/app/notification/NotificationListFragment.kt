/*
 * Lists notification messages in a RecyclerView from the activity-scoped NotificationListViewModel
 * and records the first message's messageId as checked through SettingsRepository. onCreate must
 * run first: it sets the factory the lazy view models need and opens a Realm instance that
 * onDestroy closes. onCreateView fills the adapter once and then rebuilds the list whenever
 * loadingLiveData changes, or when CameraViewModel's burstLiveData carries a NEW or DELETE
 * ordinal. After handling NEW it posts NON back, so the same NEW is not handled twice.
 */
package app.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FragmentImportantNotificationListBinding
import app.callback.MultiTypeAdapter
import app.camera.CameraViewModel
import app.camera.FragmentNavigator
import app.crop.ui.CropFragment
import app.dispatch2.TaggedDispatcher
import app.realm.store.SettingsRepository
import app.viewmodel.ViewModelFactory
import app.wrapper.MultiCallback
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase.MessageListState
import com.belvelia.norvabex.utils.BuildConfigUtils.BuildFlavor
import io.realm.Realm
import java.util.Locale

class NotificationListFragment : CropFragment() {
    /**
     * Activity-scoped, so the detail fragment sees the same instance and the messages this
     * fragment assigns; reading it before onCreate fails because viewModelFactory is lateinit.
     */
    val listViewModel: NotificationListViewModel
        get() = listViewModelLazy.value

    private val listViewModelLazy =
        lazy {
            ViewModelProvider(
                requireActivity(),
                this.viewModelFactory,
            ).get<NotificationListViewModel>(NotificationListViewModel::class.java)
        }

    /**
     * Shares the activity's CameraViewModel; its burstLiveData carries MessageListState ordinals
     * as plain Ints.
     */
    private val importantViewModelLazy =
        lazy {
            ViewModelProvider(
                requireActivity(),
                this.viewModelFactory,
            ).get<CameraViewModel>(CameraViewModel::class.java)
        }

    private lateinit var viewModelFactory: ViewModelFactory
    lateinit var router: FragmentNavigator

    /**
     * Created in onCreateView; the ?. calls skip updates while it is null.
     */
    private var notificationAdapter: MultiTypeAdapter? = null

    private lateinit var notificationConfirmRepository: SettingsRepository
    private lateinit var localStorage: MultiCallback

    /**
     * Opened with getDefaultInstance in onCreate and closed in onDestroy, since each Realm
     * instance obtained that way must be closed on the thread that opened it.
     */
    private var realm: Realm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val appComponent = componentHolder.component

        viewModelFactory = appComponent.createViewModelFactory()
        router = appComponent.createRouter()

        notificationConfirmRepository = SettingsRepository(2)
        realm = Realm.getDefaultInstance()
        localStorage = MultiCallback(10, appComponent.activity)
    }

    override fun onDestroy() {
        realm?.close()
        realm = null
        super.onDestroy()
    }

    /**
     * Inflates nothing; it only hides items already in menu. findItem returns null for an absent
     * id and setVisible is called on it directly, so every id listed must be in the menu.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.run {
            menu.findItem(R.id.action_overflow).setVisible(false)
            menu.findItem(R.id.action_new).setVisible(false)
            menu.findItem(R.id.action_notification_list_67).setVisible(false)
            menu.findItem(R.id.album_setting).setVisible(false)
            menu.findItem(R.id.action_notification_list_5e).setVisible(false)
            menu.findItem(R.id.action_notification_list_5d).setVisible(false)
            menu.findItem(R.id.action_apply).setVisible(false)
            menu.findItem(R.id.action_select_none).setVisible(false)
            menu.findItem(R.id.action_notification_list_58).setVisible(false)
            menu.findItem(R.id.action_notification_list_57).setVisible(false)
            menu.findItem(R.id.action_notification_list_6b).setVisible(false)
            menu.findItem(R.id.action_notification_list_6a).setVisible(false)
            menu.findItem(R.id.action_select).setVisible(false)
            menu.findItem(R.id.action_deselect).setVisible(false)
            menu.findItem(R.id.action_notification_list_50).setVisible(false)
            menu
                .findItem(R.id.action_notification_list_87)
                .setVisible(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentImportantNotificationListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        val rootView = binding.root

        rootView
            .findViewById<RecyclerView>(com.belvelia.norvabex.R.id.important_notification_message_recyclerview)
            .apply {
                // The RecyclerView's own size does not change with its items.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                notificationAdapter =
                    MultiTypeAdapter(TaggedDispatcher(11, this@NotificationListFragment), ' ')
                adapter = notificationAdapter
            }

        // Rebuilt from Realm each time the view is created, so the shared list, and the detail
        // fragment's lookup, reflect the current store.
        listViewModel.messages = listViewModel.buildMessageList()
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        notificationAdapter?.setItems(listViewModel.messages)

        // Viewed all messages when opened tab
        val locale = Locale.getDefault()
        locale.language
        locale.country

        val flavor = BuildFlavor.WW

        // buildMessageList sorts by index descending, so messages[0] is the highest index: for
        // indexes 7, 5 and 3, the row with 7 supplies the key. An empty list passes an empty
        // string.
        val lastMessageKey = if (listViewModel.messages.isEmpty()) "" else listViewModel.messages[0].messageId
        notificationConfirmRepository.markMessageChecked(lastMessageKey)

        // The Boolean itself is ignored; any value triggers a rebuild. Observing with
        // viewLifecycleOwner drops the observer when the view is destroyed.
        listViewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            Observer<Boolean> {
                listViewModel.messages = listViewModel.buildMessageList()
                @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                notificationAdapter?.setItems(listViewModel.messages)
            },
        )

        // LiveData hands its latest value to each new observer, so a value left here reaches the
        // observer again when the view is recreated.
        importantViewModelLazy.value.burstLiveData.observe(
            viewLifecycleOwner,
            Observer<Int> { messageListState ->
                when (messageListState) {
                    // NEW rebuilds the list, marks the newest message as checked like
                    // onCreateView, then resets the value.
                    MessageListState.NEW.ordinal -> {
                        listViewModel.messages = listViewModel.buildMessageList()

                        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                        notificationAdapter?.setItems(listViewModel.messages)

                        // Viewed all messages when opened tab
                        val lastMessageKey = if (listViewModel.messages.isEmpty()) "" else listViewModel.messages[0].messageId
                        val locale = Locale.getDefault()
                        locale.language
                        locale.country
                        val flavor = BuildFlavor.WW
                        notificationConfirmRepository.markMessageChecked(lastMessageKey)
                        // postValue sets NON later on the main thread; on the next view creation
                        // the redelivered value is NON, which falls into the else branch.
                        importantViewModelLazy
                            .value
                            .burstLiveData
                            .postValue(MessageListState.NON.ordinal)
                    }
                    // DELETE only rebuilds the list; it leaves the value set and marks nothing
                    // checked.
                    MessageListState.DELETE.ordinal -> {
                        listViewModel.messages = listViewModel.buildMessageList()

                        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                        notificationAdapter?.setItems(listViewModel.messages)
                    }
                    else -> {}
                }
            },
        )
        return rootView
    }
}
