/*
 * Shows IPTC setting rows in a RecyclerView from the suggestions list, one row per entry. Entries
 * whose type is the IPTC DESCRIPTION name become tappable caption rows, and every other entry
 * becomes an editable text row. getItemViewType picks a ViewType, its id comes back to
 * onCreateViewHolder, and findById turns that id into the matching holder factory. Text edits,
 * focus changes and caption taps go out through IptcChangeListener, and the adapter only reads
 * suggestions, never writing to it.
 */
package com.belvelia.norvabex.presentation.setting.iptc

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import java.text.SimpleDateFormat
import java.util.Locale
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2

class IptcSettingAdapter(
    val listener: IptcChangeListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var filterText = ""
    /**
     * Indexed by adapter position in every method here, and an empty list shows no rows. Replacing
     * it needs a notify call on the adapter so that positions stay in step.
     */
    var suggestions: List<SuggestListTemp> = ArrayList()

    /**
     * Each id is the int handed from getItemViewType to onCreateViewHolder, so the ids must stay
     * distinct.
     */
    enum class ViewType(val id: Int) {
        EditTextType(0) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                EditTextViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.iptc_setting_item, viewGroup, false)
                )
        },
        TextType(1) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                CaptionViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.iptc_setting_item_caption, viewGroup, false)
                )
        };

        companion object {
            /**
             * An id that no constant carries throws AssertionError instead of returning null.
             */
            fun findById(id: Int) = values().firstOrNull { it.id == id }
                ?: throw AssertionError("no enum found for the id. you forgot to implement?")
        }

        abstract fun createViewHolder(viewGroup: ViewGroup): BaseViewHolder
    }

    override fun getItemCount() =
        suggestions.size

    /**
     * Example: type DESCRIPTION gives TextType, id 1; any other string, even one that no IPTC
     * constant matches, gives EditTextType, id 0.
     */
    override fun getItemViewType(position: kotlin.Int): Int {
        return if (suggestions[position].type == CustomInputSettingUseCaseImpl.Companion.IPTC.DESCRIPTION.name) {
            ViewType.TextType
        } else {
            ViewType.EditTextType
        }.id
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: kotlin.Int): RecyclerView.ViewHolder {
        val holder = ViewType.findById(viewType).createViewHolder(viewGroup)
        when (holder) {
            is CaptionViewHolder -> {

            }
            is EditTextViewHolder -> {
                // The watcher is added once, when the holder is made and not on each bind, so a
                // recycled holder keeps a single watcher. The setText call in onBindViewHolder
                // fires it too, so the listener also hears each bound value.
                holder.editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The position is read at change time, so the type reported is that of the
                        // row now bound to this holder.
                        val position = holder.adapterPosition
                        // NO_POSITION means the holder is not tied to a row, and indexing
                        // suggestions with it would fail.
                        if (position == RecyclerView.NO_POSITION) return
                        listener.onTextChanged(suggestions[position].type, s.toString())
                    }
                })
            }
        }
        return holder
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: kotlin.Int) {
        val baseViewHolder = holder as BaseViewHolder
        val setting = suggestions[position]

        when (ViewType.findById(baseViewHolder.itemViewType)) {
            ViewType.EditTextType -> {
                val viewHolder = baseViewHolder as EditTextViewHolder

                viewHolder.textView.text = setting.nickname
                // A null result marks an unknown type: the field is blanked and disabled, and its
                // color is left unchanged.
                val iptc = CustomInputSettingUseCaseImpl.Companion.IPTC.findByName(setting.type)
                if (iptc == null) {
                    viewHolder.editText.setText("")
                    viewHolder.editText.isEnabled = false
                } else {
                    val maxLength =iptc.maxLength
                    // A positive maxLength gives an enabled white field; zero or less gives a
                    // disabled field in the disabled color.
                    if (maxLength > 0) {
                        U4_2.k(viewHolder.editText, maxLength)
                        viewHolder.editText.setTextColor(
                            ContextCompat.getColor(baseViewHolder.itemView.context, R.color.colorWhite)
                        )
                        viewHolder.editText.setEnabled(true)
                    } else {
                        viewHolder.editText.setTextColor(
                            ContextCompat.getColor(baseViewHolder.itemView.context, R.color.colorEditTextDisable)
                        )
                        viewHolder.editText.setEnabled(false)
                    }

                    // DATE型の時は、YYYY/MM/DDに変換
                    viewHolder.editText.setText(when(iptc){
                        // Stored text in yyyyMMdd form is shown as yyyy/MM/dd; text that fails to
                        // parse, or a null parse result, shows an empty field.
                        CustomInputSettingUseCaseImpl.Companion.IPTC.DATE ->{
                            try {
                                val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                val outputFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                                val date = inputFormat.parse(setting.text)
                                if(date==null) ""
                                else outputFormat.format(date)
                            } catch (e: Exception) {
                                ""
                            }
                        }
                        else ->{
                            setting.text
                        }
                    })

                }
                // Set on every bind, replacing the previous listener, and it passes only the focus
                // state, not the row.
                viewHolder.editText.setOnFocusChangeListener { _, hasFocus ->
                    listener.onFocusChanged(hasFocus)
                }

            }
            ViewType.TextType -> {
                val viewHolder = baseViewHolder as CaptionViewHolder
                viewHolder.typeView.text = setting.nickname
                viewHolder.captionView.setTextColor(
                    ContextCompat.getColor(baseViewHolder.itemView.context, R.color.colorWhite)
                )
                // Rows reach this branch only as TextType, which getItemViewType gives only for
                // DESCRIPTION, so this test holds for them.
                if (setting.type == CustomInputSettingUseCaseImpl.Companion.IPTC.DESCRIPTION.name) {
                    viewHolder.captionView.setEnabled(true)
                    // The row's views are made non-focusable and the layout clickable, so the
                    // caption is changed through the tap callback rather than edited in place.
                    viewHolder.captionView.setFocusable(false)
                    viewHolder.typeView.setFocusable(false)
                    viewHolder.underline.setFocusable(false)
                    viewHolder.captionLayout.setFocusable(false)
                    viewHolder.captionView.setText(setting.text)
                    viewHolder.captionLayout.setClickable(true)
                    // The lambda captures this bind's setting and is replaced on each rebind, so a
                    // tap reports the type and text of the row last bound.
                    viewHolder.captionLayout.setOnClickListener {
                        listener.onCaptionChanged(
                            setting.type,
                            setting.text
                        )
                    }
                }
            }
        }
    }

    open class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v)

    class EditTextViewHolder(v: View) : BaseViewHolder(v) {
        val editText = v.findViewById<View>(R.id.edit_text) as EditText
        val textView = v.findViewById<View>(R.id.text_type) as TextView
    }

    class CaptionViewHolder(v: View) : BaseViewHolder(v) {
        val captionLayout = v.findViewById<View>(R.id.iptc_setting_item_caption) as ConstraintLayout
        val captionView = v.findViewById<View>(R.id.text_caption) as TextView
        val typeView = v.findViewById<View>(R.id.text_type) as TextView
        val underline = v.findViewById<View>(R.id.under_line_caption) as View
    }

    interface IptcChangeListener {
        /**
         * Called after each text change in an editable row, with that row's type and the full
         * current text.
         */
        fun onTextChanged(type: String, suggestText: String)
        fun onCaptionChanged(
            type: String,
            suggestText: String
        )
        fun onIndexSelected(type: String, index: Int)
        fun onSuggestionPicked(suggestText: String)
        fun onFocusChanged(hasFocus: Boolean)
    }



}
