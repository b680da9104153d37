/*
 * Drives one RecyclerView in one of five modes, fixed by the constructor that builds it: FTP
 * presets, IPTC fields, two checkable file-type lists and a transfer status list. The same three
 * fields hold different objects in each mode, so every override branches on viewType before
 * casting them. Modes 0 to 3 read rows from the items list, which callers fill and change
 * directly, while mode 4 keeps its rows in an AsyncListDiffer fed through submitList. Clicks and
 * text edits go to listener objects built with this adapter, a holder or a binding.
 */
package app.ftp.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.album.settings.SettingsFocusListener
import app.binding2.LanvoToProgressStatusItemBinding
import app.callbacks.CallbackDispatcher
import app.camera.menu.ActionClickListener
import app.camera.menu.PopupMenuClickListener
import app.data.FtpSettings
import app.dispatch2.TaggedDispatcher
import app.solribex.LanvoToActionCallback
import app.solribex.LanvoToStatusViewHolder
import app.solribex.LanvoToTransferProgressItem
import app.solribex.GridItemViewHolder
import app.solribex.ListItemViewHolder
import app.iptc2.SuggestTextWatcher
import app.libversion.BoundedCache
import app.subscribe.factory.ClickActionListener
import app.util.FragmentUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl.Companion.IPTC
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToFileTypeDetail
import com.belvelia.norvabex.domain.model.LanvoToSetting.LanvoToImageFileTypeDetail
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.BaseViewHolder
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.CaptionViewHolder
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.EditTextViewHolder
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.ViewType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.belvelia.norvabex.R

class SettingListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // viewType:
    // 0 : FTP settings
    // 1 : IPTC items
    // 2 : Frame.io image file types
    // 3 : Frame.io file types
    // 4 : Frame.io transfer status list
    @JvmField
    val viewType: Int

    /**
     * source keeps the object passed to the constructor, or the differ in mode 4; items is the row
     * list in modes 0 to 3 but the LifecycleOwner in mode 4; selectedItems is the selection list
     * in modes 0, 2 and 3, a String in mode 1 and the action callback in mode 4. A cast that does
     * not match the mode throws ClassCastException.
     */
    @JvmField
    val source: Any?

    @JvmField
    var items: Any?

    @JvmField
    var selectedItems: Any?

    constructor(callback: BoundedCache) : super() {
        this.viewType = 3
        this.source = callback
        this.items = ArrayList<Any?>()
        this.selectedItems = ArrayList<Any?>()
    }

    /**
     * The Byte argument only tells this overload apart from the single TaggedDispatcher one, which
     * builds IPTC mode instead.
     */
    constructor(callback: TaggedDispatcher, dummy: Byte) : super() {
        this.viewType = 2
        this.source = callback
        this.items = ArrayList<Any?>()
        this.selectedItems = ArrayList<Any?>()
    }

    constructor(mode: CallbackDispatcher) : super() {
        this.viewType = 0
        this.source = mode
        this.items = ArrayList<Any?>()
        this.selectedItems = ArrayList<Any?>()
    }

    constructor(iptcListener: TaggedDispatcher) : super() {
        this.viewType = 1
        this.source = iptcListener
        this.items = ArrayList<Any?>()
        // IPTC mode starts selectedItems as an empty String, not a list; the IPTC create and bind
        // paths here never read it.
        this.selectedItems = ""
    }

    constructor(lifecycleOwner: LifecycleOwner, callback: LanvoToActionCallback) : super() {
        this.viewType = 4
        // Diff results reach this adapter as notifyItem calls.
        val updateCallback = AdapterListUpdateCallback(this)
        // Rows are the same row, with the same contents, when they are equal items. The builder
        // shares one diff executor among all differs.
        val config = AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<Any>() {
            // Both checks use equals, so an item whose equals result changes after an update
            // counts as a removed row plus an inserted one, not an in-place rebind.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }).build()
        this.source = AsyncListDiffer(updateCallback, config)
        this.items = lifecycleOwner
        this.selectedItems = callback
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            // Mode 4 counts the differ's current list instead, since its rows live there.
            0, 1, 2, 3 -> (this.items as ArrayList<*>).size
            else -> (this.source as AsyncListDiffer<*>).currentList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            1 -> {
                // Only IPTC mode has more than one view type: DESCRIPTION rows get the caption
                // layout and every other type an editable row, while other modes fall back to the
                // default type 0.
                val item = (this.items as ArrayList<*>)[position] as SuggestListTemp
                if (item.type == "DESCRIPTION") {
                    ViewType.TextType.id
                } else {
                    ViewType.EditTextType.id
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val viewHolder = holder as FtpSettingViewHolder
                val item = (this.items as ArrayList<*>)[position] as FtpSettings
                viewHolder.itemTitle.text = item.host
                val layout = viewHolder.constraintLayout
                // The container's view id is set to the holder's adapter position on each bind, so
                // it follows the row as views are recycled.
                layout.id = viewHolder.bindingAdapterPosition
                // Listeners are replaced on every bind because a recycled view would otherwise
                // still point at an earlier row's item and position.
                val mode = ClickActionListener(this, position, item, 5)
                layout.setOnClickListener(mode)
                viewHolder.itemButton.setOnClickListener(PopupMenuClickListener(this, position, 2))
            }
            1 -> {
                val iptcHolder = holder as BaseViewHolder
                val iptcItem = (this.items as ArrayList<*>)[position] as SuggestListTemp
                val itemViewType = iptcHolder.itemViewType
                // The holder's own view type, set from getItemViewType, picks the branch; an id
                // with no ViewType constant ends in an AssertionError.
                val type = ViewType.values().firstOrNull { it.id == itemViewType }
                    ?: throw AssertionError("no enum found for the id. you forgot to implement?")
                when (type) {
                    ViewType.EditTextType -> {
                        val editHolder = iptcHolder as EditTextViewHolder
                        editHolder.textView.text = iptcItem.nickname

                        val iptcType = IPTC.findByName(iptcItem.type)
                        val editText = editHolder.editText
                        var value: String? = ""
                        // A type name that IPTC.findByName does not match leaves the field empty
                        // and disabled, skipping the text and date handling below.
                        if (iptcType == null) {
                            editText.setText("")
                            editText.isEnabled = false
                        } else {
                            // Only types with a positive maxLength are editable and have that
                            // length passed to U4_2.k; zero or less gives the
                            // settingTextViewColor, disabled style.
                            if (iptcType.maxLength > 0) {
                                U4_2.k(editText, iptcType.maxLength)
                                val context = iptcHolder.itemView.context
                                editText.setTextColor(ContextCompat.getColor(context, R.color.black_color))
                                editText.isEnabled = true
                            } else {
                                val context = iptcHolder.itemView.context
                                editText.setTextColor(ContextCompat.getColor(context, R.color.settingTextViewColor))
                                editText.isEnabled = false
                            }
                            val text = iptcItem.text
                            when (iptcType) {
                                IPTC.DATE -> {
                                    // stored as yyyyMMdd, shown as yyyy/MM/dd; unreadable dates show empty
                                    try {
                                        // SimpleDateFormat is lenient by default, so an
                                        // out-of-range day or month rolls over into a later date
                                        // instead of failing; a null text throws inside the try
                                        // and leaves the field empty.
                                        val outputDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(text)
                                        if (outputDate != null) {
                                            value = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(outputDate)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                                else -> value = text
                            }
                            editText.setText(value)
                        }
                        // The focus listener is set whether or not the field is enabled, and
                        // replaces the one from the row's previous bind.
                        val mode = SettingsFocusListener(1, this, iptcHolder)
                        editText.onFocusChangeListener = mode
                    }

                    ViewType.TextType -> {
                        val textHolder = iptcHolder as CaptionViewHolder
                        textHolder.typeView.text = iptcItem.nickname

                        val color = ContextCompat.getColor(iptcHolder.itemView.context, R.color.black_color)
                        textHolder.captionView.setTextColor(color)
                        // getItemViewType gives TextType only to DESCRIPTION items, so this check
                        // holds for caption rows built from the current list.
                        if (iptcItem.type == "DESCRIPTION") {
                            // DESCRIPTION rows are not focusable; the container handles clicks
                            textHolder.captionView.isEnabled = true
                            textHolder.captionView.isFocusable = false
                            textHolder.typeView.isFocusable = false
                            textHolder.underline.isFocusable = false
                            textHolder.captionLayout.isFocusable = false
                            textHolder.captionView.text = iptcItem.text
                            textHolder.captionLayout.isClickable = true
                            val mode = ClickActionListener(6, this, iptcHolder)
                            textHolder.captionLayout.setOnClickListener(mode)
                        }
                    }
                }
            }
            2 -> {
                val gridHolder = holder as GridItemViewHolder
                val tempDetail = (this.items as ArrayList<*>)[position] as LanvoToImageFileTypeDetail
                // detailName is a string resource id, resolved through the row view's resources so
                // the title follows the current locale.
                val fieldName = gridHolder.itemView.resources.getString(tempDetail.detailName)
                gridHolder.titleView.text = fieldName
                // The check mark shows whether selectedItems holds an equal detail; contains scans
                // the whole selection with equals on each bind.
                val isInArr = (this.selectedItems as ArrayList<Any?>).contains(tempDetail)
                gridHolder.iconView.isSelected = isInArr

                val mode = ActionClickListener(this, tempDetail, position, 5)
                gridHolder.itemLayout.setOnClickListener(mode)
            }

            3 -> {
                val item = holder as ListItemViewHolder
                val tempDetail = (this.items as ArrayList<*>)[position] as LanvoToFileTypeDetail
                val fieldName = item.itemView.resources.getString(tempDetail.detailName)
                item.titleView.text = fieldName
                val isInArr = (this.selectedItems as ArrayList<Any?>).contains(tempDetail)
                item.iconView.isSelected = isInArr

                val mode = ActionClickListener(this, tempDetail, position, 6)
                item.itemLayout.setOnClickListener(mode)
            }

            else -> {
                val binding = (holder as LanvoToStatusViewHolder).binding
                // Data binding observes LiveData in the row with the owner kept in items, so
                // values update only while that owner is active.
                binding.lifecycleOwner = this.items as LifecycleOwner
                val progressItem = (this.source as AsyncListDiffer<*>).currentList[position] as LanvoToTransferProgressItem
                binding.setItem(progressItem)
                binding.actionButton.setOnClickListener(ClickActionListener(11, binding, this))
                // Bindings run now rather than on the next frame, so a recycled row does not show
                // its previous item's values while it is laid out.
                binding.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter's mode; the viewType argument matters only in IPTC mode.
        return when (this.viewType) {
            0 -> {
                // Modes 0, 2 and 3 find their views once here and keep them in holder fields, so
                // binding does no lookups.
                val view = FragmentUtils.inflateView(viewGroup, R.layout.list_setting_ftp, viewGroup, false, "inflate(...)")
                FtpSettingViewHolder(view).apply {
                    constraintLayout = view.findViewById<ConstraintLayout>(R.id.linearLayout)
                    itemTitle = view.findViewById<TextView>(R.id.text_view_title)
                    itemButton = view.findViewById<ImageView>(R.id.image_view_setup)
                }
            }
            1 -> {
                // The holder is kept in an ObjectRef so the text watcher reaches it through
                // holderRef.
                val holderRef = Ref.ObjectRef<BaseViewHolder>()
                val type = ViewType.values().firstOrNull { it.id == viewType }
                    ?: throw AssertionError("no enum found for the id. you forgot to implement?")
                val created = type.createViewHolder(viewGroup)
                holderRef.element = created
                // Only edit rows get a SuggestTextWatcher, added once per holder at creation, so
                // rebinding a recycled row does not stack watchers.
                if (created !is CaptionViewHolder) {
                    created as EditTextViewHolder
                    (holderRef.element as EditTextViewHolder).editText.addTextChangedListener(
                        SuggestTextWatcher(holderRef, this)
                    )
                }
                holderRef.element
            }
            2 -> {
                // Modes 2 and 3 use the same layout and view ids and differ only in holder class.
                val view = FragmentUtils.inflateView(viewGroup, R.layout.list_iconcheck, viewGroup, false, "inflate(...)")
                GridItemViewHolder(view).apply {
                    itemLayout = view.findViewById<ConstraintLayout>(R.id.item_layout)
                    titleView = view.findViewById<TextView>(R.id.ic_btn_backgrounds_name)
                    iconView = view.findViewById<ImageView>(R.id.ic_btn_checked_img)
                }
            }
            3 -> {
                val view = FragmentUtils.inflateView(viewGroup, R.layout.list_iconcheck, viewGroup, false, "inflate(...)")
                ListItemViewHolder(view).apply {
                    itemLayout = view.findViewById<ConstraintLayout>(R.id.item_layout)
                    titleView = view.findViewById<TextView>(R.id.ic_btn_backgrounds_name)
                    iconView = view.findViewById<ImageView>(R.id.ic_btn_checked_img)
                }
            }
            else -> {
                // Mode 4 inflates through the generated binding, which the bind step needs for
                // setItem and executePendingBindings.
                val binding = LanvoToProgressStatusItemBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                LanvoToStatusViewHolder(binding)
            }
        }
    }

    /**
     * Only mode 4 keeps a differ in source; calling this in any other mode throws
     * ClassCastException.
     */
    fun submitList(list: List<*>?) {
        // The differ keeps the shown list: the same instance again changes nothing, null empties it,
        // the first list is shown without a diff, and later lists are diffed in the background.
        @Suppress("UNCHECKED_CAST")
        (this.source as AsyncListDiffer<Any>).submitList(list as List<Any>?)
    }
}
