/*
 * Reacts to focus changes for two unrelated kinds of view, picked by id; _this and view are
 * untyped and cast to what each branch needs. Id 0 refills the album name field from the saved
 * description whenever focus moves, in either direction. Any other id treats the view as an IPTC
 * setting row. When the row loses focus, its text is passed to the dispatcher and stored in the
 * list item. When it gains focus, the suggestion list is opened or closed depending on the row's
 * field type.
 */
package app.album.settings

import app.dispatch2.TaggedDispatcher
import app.ftp.settings.SettingListAdapter
import android.view.View
import android.widget.TextView
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import app.iptc2.IptcSettingFragment
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.BaseViewHolder
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.EditTextViewHolder
import java.util.ArrayList

class SettingsFocusListener(val id: Int, val _this: Any, val view: Any?) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (id) {
            0 -> {
                // If _this or view is not the expected type, the casts throw ClassCastException.
                val _root = _this as AlbumEditFragment
                // This runs on both focus gain and loss. An empty description leaves the field as
                // it is.
                if (_root.getViewModel().albumSetting.description.isNotEmpty()) {
                    val _v = view as View?
                    _v?.findViewById<TextView>(R.id.edit_name_input)
                        ?.setText(_root.getViewModel().albumSetting.description)
                }
            }
            else -> {
                val _viewHolder = view as BaseViewHolder
                val _adapter = _this as SettingListAdapter

                if (!hasFocus) {
                    val handler = _adapter.source as TaggedDispatcher
                    val items = _adapter.items as ArrayList<*>
                    val holder = _viewHolder as EditTextViewHolder
                    // The row's list item is found by its binding adapter position, which gives
                    // the IPTC field type.
                    val type = (items[holder.bindingAdapterPosition] as SuggestListTemp).type
                    val editText = holder.editText
                    // The text goes first to the dispatcher and then into the list item, so the
                    // item holds the same value as the field.
                    handler.setIptcValue(type, editText.text.toString())
                    ((_adapter.items as ArrayList<*>)[holder.bindingAdapterPosition] as SuggestListTemp).text =
                        editText.text.toString()
                } else {
                    val handler = _adapter.source as TaggedDispatcher
                    val type = ((_adapter.items as ArrayList<*>)
                        [(_viewHolder as EditTextViewHolder).bindingAdapterPosition] as SuggestListTemp).type
                    val fragment = handler.obj as IptcSettingFragment
                    // An empty type or "NAME" has no suggestions and closes the list. Any other
                    // type opens the list and loads the stored suggestions for that type.
                    if (type.isEmpty() || type == "NAME") {
                        fragment.closeSuggestList()
                    } else {
                        fragment.openSuggestList()
                        val viewModel = fragment.presetViewModel
                        // currentField is set before postValue. postValue delivers later on the
                        // main thread, so observers see the new field already in place.
                        viewModel.currentField = type
                        viewModel.resultLiveData.postValue(viewModel.suggestListRepository.findByType(type))
                    }
                }
            }
        }

    }
}
