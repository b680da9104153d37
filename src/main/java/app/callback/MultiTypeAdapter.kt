/*
 * Binds rows of one of eight layouts into a RecyclerView. The constructor that built the adapter
 * fixes `kind` and the starting collection, and `getItemCount`, `onCreateViewHolder` and
 * `onBindViewHolder` all switch on that same `kind`. `viewType` is never read, so every row in one
 * adapter uses the same layout. Kinds 0 to 5 read items from a list by position, while kinds 6 and
 * 7 look them up in a map with the position as key. Clicks go to listener objects that receive
 * this adapter together with the row's position or holder and its item.
 */
package app.callback

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.subscribe.factory.ClickActionListener
import app.camera.menu.ActionClickListener
import app.camera.menu.TopClickListener
import app.camera.session.IptcSettingsProvider
import app.component.TaggedDelegate
import app.customInput.EditableViewHolder
import app.customInput.EventViewHolder
import app.customInput.MultiTextWatcher
import app.data.CameraListItem
import app.data.FrameSettingAccessor
import app.data.TrackedItem
import app.debounce.MediaUtils
import app.dispatch2.TaggedDispatcher
import app.notification.NotificationViewHolder
import app.libversion.BoundedCache
import app.listitem.PairViewHolder
import app.listitem.TripleViewHolder
import app.util.collections.CollectionUtils
import app.util.FragmentUtils
import app.wrapper.MultiCallback
import java.util.WeakHashMap
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import wifi.camera.ui.CameraClickListener
import wifi.camera.ui.RegisteredCamera
import wifi.camera.ui.ServiceStatusViewHolder
import wifi.camera.ui.ServiceViewHolder

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chooses the layout and binding for the whole adapter; only the constructors assign it, with
     * values 0 to 7, and every override branches on it in the same order.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the constructor argument whose type, together with the extra discriminator argument,
     * decided `kind`; it is typed `Any` so that one field serves all eight constructors.
     */
    @JvmField
    val source: Any

    /**
     * As first created this is an `ArrayList` for kinds 0 to 5 and a `LinkedHashMap` for kinds 6
     * and 7. `getItemCount` and `onBindViewHolder` cast it to the type for the current kind, so
     * any replacement value must pass those casts.
     */
    @JvmField
    var items: Any

    /**
     * Remembers which watcher is attached to each editable row's `EditText`, so that a rebind can
     * detach it; weak keys let holders that are no longer referenced drop out without explicit
     * removal.
     */
    private val textWatchers = WeakHashMap<RecyclerView.ViewHolder, MultiTextWatcher<*, *>>()

    /**
     * Kind 0 shows tracked items with a selectable thumbnail, held in a list.
     */
    constructor(source: TaggedDispatcher) {
        this.kind = 0
        this.source = source
        this.items = mutableListOf<Any>()
    }

    /**
     * Kind 2 shows editable frame-setting rows, held in a list.
     */
    constructor(source: MultiCallback) {
        this.kind = 2
        this.source = source
        this.items = mutableListOf<Any>()
    }

    /**
     * The `Byte` argument only selects this overload over the one-argument `TaggedDispatcher`
     * constructor; its value is not stored. This gives kind 1.
     */
    constructor(source: TaggedDispatcher, discriminator: Byte) {
        this.kind = 1
        this.source = source
        this.items = mutableListOf<Any>()
    }

    /**
     * The `Char` argument likewise only picks the overload, here giving kind 3, the notification
     * rows.
     */
    constructor(source: TaggedDispatcher, discriminator: Char) {
        this.kind = 3
        this.source = source
        this.items = mutableListOf<Any>()
    }

    /**
     * Kind 4 shows the expandable camera rows, held in a list.
     */
    constructor(source: TaggedDelegate) {
        this.kind = 4
        this.source = source
        this.items = mutableListOf<Any>()
    }

    /**
     * Kind 5 shows the registered-camera status rows, held in a list.
     */
    constructor(source: BoundedCache) {
        this.kind = 5
        this.source = source
        this.items = mutableListOf<Any>()
    }

    /**
     * The `Byte` argument again only picks the overload; kind 7 rows are kept in a map keyed by
     * position.
     */
    constructor(source: BoundedCache, discriminator: Byte) {
        this.kind = 7
        this.source = source
        this.items = mutableMapOf<Any, Any>()
    }

    /**
     * Kind 6 uses the same map-backed storage as kind 7.
     */
    constructor(source: TaggedDelegate, discriminator: Byte) {
        this.kind = 6
        this.source = source
        this.items = mutableMapOf<Any, Any>()
    }

    /**
     * For kinds 6 and 7 this is the number of map entries rather than the largest key, so
     * `RecyclerView` only ever asks for keys 0 to size minus 1.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> (items as List<*>).size
            1 -> (items as ArrayList<*>).size
            2 -> (items as List<*>).size
            3 -> (items as ArrayList<*>).size
            4 -> (items as ArrayList<*>).size
            5 -> (items as ArrayList<*>).size
            6 -> (items as LinkedHashMap<*, *>).size
            else -> (items as LinkedHashMap<*, *>).size
        }
    }

    /**
     * Each branch casts the holder to the class that the same branch of `onCreateViewHolder`
     * built, so the two switches must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val itemViewHolder = holder as ItemViewHolder
                val item = (items as List<*>)[position] as TrackedItem
                // `label` must be the exact name of an `ItemCategory` constant, otherwise
                // `valueOf` throws `IllegalArgumentException`; the category supplies the string
                // resource used as the title.
                val category = ItemCategory.valueOf(item.label)
                itemViewHolder.titleView.text = itemViewHolder.itemView.resources.getText(category.categoryName)
                val isCheck = item.isCompleted
                val thumbnailView = itemViewHolder.thumbnailView
                // The selected state mirrors `isCompleted`, and the click listener receives the
                // holder rather than the item.
                thumbnailView.isSelected = isCheck
                thumbnailView.setOnClickListener(ClickActionListener(1, this, itemViewHolder))
            }
            1 -> {
                val eventViewHolder = holder as EventViewHolder
                val frameSettingAccessor = (items as ArrayList<*>)[position] as FrameSettingAccessor
                // An `EVENT` source gets its mapped tag appended directly, and any other source
                // gets the tag in parentheses: code `A1` with tag `T` shows `A1T` for `EVENT` and
                // `A1 (T)` otherwise.
                if (frameSettingAccessor.frameSource == "EVENT") {
                    eventViewHolder.textView.text = frameSettingAccessor.frameCode + IptcSettingsProvider.iptcTagMap[frameSettingAccessor.frameSource]
                } else {
                    eventViewHolder.textView.text = frameSettingAccessor.frameCode + " (" + IptcSettingsProvider.iptcTagMap[frameSettingAccessor.frameSource] + ")"
                }
                // The listener gets this adapter, the bound position, the item and the action code
                // 2.
                eventViewHolder.container.setOnClickListener(
                    ClickActionListener(
                        this,
                        position,
                        frameSettingAccessor,
                        2
                    ))
            }
            2 -> {
                val editableViewHolder = holder as EditableViewHolder
                val frameSettingAccessor = (items as List<*>)[position] as FrameSettingAccessor
                // Unlike kind 1, the title starts with the source rather than the code, because
                // the code goes into the editable field below.
                if (frameSettingAccessor.frameSource == "EVENT") {
                    editableViewHolder.titleView.text = frameSettingAccessor.frameSource + IptcSettingsProvider.iptcTagMap[frameSettingAccessor.frameSource]
                } else {
                    editableViewHolder.titleView.text = frameSettingAccessor.frameSource + " (" + IptcSettingsProvider.iptcTagMap[frameSettingAccessor.frameSource] + ")"
                }
                // The watcher from this holder's previous bind is detached before `setText`.
                // Otherwise `setText` would fire it and report the new item's text as an edit of
                // the old one, and watchers would pile up across rebinds.
                textWatchers.remove(editableViewHolder)?.let { editableViewHolder.editText.removeTextChangedListener(it) }
                editableViewHolder.editText.setText(frameSettingAccessor.frameCode)
                // The new watcher is created and attached only after `setText`, so filling in the
                // field does not itself count as an edit.
                val multiTextWatcher = MultiTextWatcher(0, this, editableViewHolder)
                editableViewHolder.editText.addTextChangedListener(multiTextWatcher)
                textWatchers[editableViewHolder] = multiTextWatcher
                val isCheck = frameSettingAccessor.isFrameEnabled
                val toggleView = editableViewHolder.toggleView
                // The toggle's selected state shows `isFrameEnabled`; its listener, like kind 0's,
                // receives the holder.
                toggleView.isSelected = isCheck
                toggleView.setOnClickListener(ClickActionListener(3, this, editableViewHolder))
            }
            3 -> {
                val notificationViewHolder = holder as NotificationViewHolder
                val notificationMessageInfoTemp = (items as ArrayList<*>)[position] as NotificationMessageInfoTemp
                // The date is formatted using the language code stored on the same message.
                val formatDate = MediaUtils.formatDisplayDate(notificationMessageInfoTemp.messageListTdate, notificationMessageInfoTemp.langCode)
                notificationViewHolder.dateView.text = formatDate
                notificationViewHolder.titleView.text = MediaUtils.unescapeHtml(notificationMessageInfoTemp.messageListTitle)
                // The badge shows only while the message is unopened.
                notificationViewHolder.badgeView.visibility = if (notificationMessageInfoTemp.isOpen) View.GONE else View.VISIBLE
                val bindingAdapterPosition = notificationViewHolder.bindingAdapterPosition
                // The container's view id is set to the holder's binding adapter position, while
                // the listener below captures the `position` argument.
                notificationViewHolder.container.id = bindingAdapterPosition
                notificationViewHolder.container.setOnClickListener(
                    ActionClickListener(
                        this,
                        position,
                    notificationMessageInfoTemp,
                    2
                ))
            }
            4 -> {
                val serviceViewHolder = holder as ServiceViewHolder
                val item = (items as ArrayList<*>)[position] as CameraListItem
                // The container click goes to `TopClickListener(0)`, while the arrow, name, action
                // and detail views each get a `CameraClickListener` with the item and a distinct
                // code from 0 to 3.
                serviceViewHolder.container.setOnClickListener(TopClickListener(0))
                val arrowView = serviceViewHolder.arrowView
                arrowView.setOnClickListener(CameraClickListener(this, item, 0))
                val serviceViewName = item.camera.serviceName
                val nameView = serviceViewHolder.nameView
                nameView.text = serviceViewName
                nameView.setOnClickListener(CameraClickListener(this, item, 1))
                serviceViewHolder.actionView.setOnClickListener(CameraClickListener(this, item, 2))
                val detailView = serviceViewHolder.detailView
                detailView.setOnClickListener(CameraClickListener(this, item, 3))

                // Exactly one of detail and arrow is visible: an expanded item shows details and
                // hides the arrow, and a collapsed item does the reverse.
                if (item.expanded) {
                    detailView.visibility = View.VISIBLE
                    arrowView.visibility = View.GONE
                } else {
                    detailView.visibility = View.GONE
                    arrowView.visibility = View.VISIBLE
                }
            }
            5 -> {
                val serviceStatusViewHolder = holder as ServiceStatusViewHolder
                val item = (items as ArrayList<*>)[position] as RegisteredCamera
                // The container, name and action views all get `TopClickListener(0)`, and the
                // arrow is always hidden. Only `statusView` gets an item-specific listener, and
                // the action image is cleared on every bind.
                serviceStatusViewHolder.container.setOnClickListener(TopClickListener(0))
                serviceStatusViewHolder.arrowView.visibility = View.GONE
                val serviceViewName = item.name
                val nameView = serviceStatusViewHolder.nameView
                nameView.text = serviceViewName
                nameView.setOnClickListener(TopClickListener(0))
                val clickListener = TopClickListener(0)
                val actionView = serviceStatusViewHolder.actionView
                actionView.setOnClickListener(clickListener)
                val statusView = serviceStatusViewHolder.statusView
                statusView.setOnClickListener(ClickActionListener(this, item, position))
                actionView.setImageDrawable(null)
            }
            6 -> {
                val tripleViewHolder = holder as TripleViewHolder
                // The position is used as the map key. When that key is missing, the bind returns
                // early and the holder keeps whatever it last showed. Each value is a `Triple` of
                // the title, a `Pair` whose second element is the subtitle, and an enabled flag.
                val triple = (items as LinkedHashMap<*, *>)[position] as Triple<*, *, *>? ?: return
                val first = triple.first as CharSequence
                tripleViewHolder.firstView.text = first
                val second = (triple.second as Pair<*, *>).second as CharSequence
                tripleViewHolder.secondView.text = second
                // The third element enables or disables the container and both text views
                // together.
                tripleViewHolder.container.isEnabled = triple.third as Boolean
                tripleViewHolder.firstView.isEnabled = triple.third as Boolean
                tripleViewHolder.secondView.isEnabled = triple.third as Boolean
                // Kind 6 uses action code 3, and kind 7 below uses code 4; apart from the holder
                // class, this is the only difference between the two branches.
                tripleViewHolder.container.setOnClickListener(ActionClickListener(this, position, triple, 3))
            }
            else -> {
                // Same binding as kind 6, but with `PairViewHolder` and action code 4.
                val pairViewHolder = holder as PairViewHolder
                val triple = (items as LinkedHashMap<*, *>)[position] as Triple<*, *, *>? ?: return
                val first = triple.first as CharSequence
                pairViewHolder.firstView.text = first
                val second = (triple.second as Pair<*, *>).second as CharSequence
                pairViewHolder.secondView.text = second
                pairViewHolder.container.isEnabled = triple.third as Boolean
                pairViewHolder.firstView.isEnabled = triple.third as Boolean
                pairViewHolder.secondView.isEnabled = triple.third as Boolean
                pairViewHolder.container.setOnClickListener(ActionClickListener(this, position, triple, 4))
            }
        }
    }

    /**
     * Inflates by `kind` alone, ignoring `viewType`. Views are found once here and stored on the
     * holder, and `onBindViewHolder` reads those fields, so each field a bind uses must be
     * assigned in the matching branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__header_subscribe_img_ef32, parent, false, "inflate(...)")
                val itemViewHolder = ItemViewHolder(inflate)
                itemViewHolder.titleView = inflate.findViewById(R.id.title_view_497)
                itemViewHolder.thumbnailView = inflate.findViewById(R.id.ivthumbnail_header_license)
                itemViewHolder
            }
            1 -> {
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__contents_last_reminder_iptc_write_a7dd, parent, false, "inflate(...)")
                val eventViewHolder = EventViewHolder(inflate)
                eventViewHolder.container = inflate.findViewById(R.id.constraintLayoutContent)
                eventViewHolder.textView = inflate.findViewById(R.id.tv_prompt_for_reminder_dismissed)
                eventViewHolder
            }
            2 -> {
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__service_status_custom_error_2e71, parent, false, "inflate(...)")
                val editableViewHolder = EditableViewHolder(inflate)
                editableViewHolder.editText = inflate.findViewById(R.id.et_create_menu_gallery_reminder_dismiss_duration)
                // Kind 2 finds its title and toggle through the same ids that kind 0 uses for
                // title and thumbnail.
                editableViewHolder.titleView = inflate.findViewById(R.id.title_view_497)
                editableViewHolder.toggleView = inflate.findViewById(R.id.ivthumbnail_header_license)
                editableViewHolder
            }
            3 -> {
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__output_bak_notify_52fc, parent, false, "inflate(...)")
                val notificationViewHolder = NotificationViewHolder(inflate)
                notificationViewHolder.container = inflate.findViewById(R.id.container_2d0)
                notificationViewHolder.dateView = inflate.findViewById(R.id.tv_subscribe_app_login_location_output_setting_4431)
                notificationViewHolder.titleView = inflate.findViewById(R.id.tv_subscribe_app_login_location_reminder_created_a986)
                notificationViewHolder.badgeView = inflate.findViewById(R.id.imageViewBadge)
                notificationViewHolder
            }
            4 -> {
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__bluetooth_grouped_clean_6ba6, parent, false, "inflate(...)")
                val serviceViewHolder = ServiceViewHolder(inflate)
                serviceViewHolder.container = inflate.findViewById(R.id.constraintLayoutSelectorGallerySubscribeButton)
                serviceViewHolder.arrowView = inflate.findViewById(R.id.union)
                serviceViewHolder.nameView = inflate.findViewById(R.id.service_view_name)
                serviceViewHolder.detailView = inflate.findViewById(R.id.service_view_detail)
                serviceViewHolder.actionView = inflate.findViewById(R.id.action_view_1e7)
                serviceViewHolder
            }
            5 -> {
                // Kind 5 inflates the same layout as kind 4 and stores the detail view as
                // `statusView`.
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__bluetooth_grouped_clean_6ba6, parent, false, "inflate(...)")
                val serviceStatusViewHolder = ServiceStatusViewHolder(inflate)
                serviceStatusViewHolder.container = inflate.findViewById(R.id.constraintLayoutSelectorGallerySubscribeButton)
                serviceStatusViewHolder.arrowView = inflate.findViewById(R.id.union)
                serviceStatusViewHolder.nameView = inflate.findViewById(R.id.service_view_name)
                serviceStatusViewHolder.statusView = inflate.findViewById(R.id.service_view_detail)
                serviceStatusViewHolder.actionView = inflate.findViewById(R.id.action_view_1e7)
                serviceStatusViewHolder
            }
            6 -> {
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__tos_dialog_bd2d, parent, false, "inflate(...)")
                val tripleViewHolder = TripleViewHolder(inflate)
                tripleViewHolder.container = inflate.findViewById(R.id.c_planting_power)
                tripleViewHolder.firstView = inflate.findViewById(R.id.first_view)
                tripleViewHolder.secondView = inflate.findViewById(R.id.tv_planting_power)
                tripleViewHolder
            }
            else -> {
                // Kinds 6 and 7 share one layout and the same three view ids.
                val inflate = FragmentUtils.inflateView(parent, R.layout.item_view_list__tos_dialog_bd2d, parent, false, "inflate(...)")
                val pairViewHolder = PairViewHolder(inflate)
                pairViewHolder.container = inflate.findViewById(R.id.c_planting_power)
                pairViewHolder.firstView = inflate.findViewById(R.id.first_view)
                pairViewHolder.secondView = inflate.findViewById(R.id.tv_planting_power)
                pairViewHolder
            }
        }
    }

    /**
     * Stores the result of `CollectionUtils.copyOf` for the given list and calls
     * `notifyDataSetChanged`, which rebinds every visible row without item animations.
     */
    fun setItems(items: List<*>) {
        this.items = CollectionUtils.copyOf(items)
        notifyDataSetChanged()
    }
}
