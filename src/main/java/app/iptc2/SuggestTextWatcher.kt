/*
 * Keeps one IPTC field in sync as the user types. onTextChanged handles each focused change: it
 * clears pending suggestion text, toggles toolbar actions for the NAME field and pushes the value
 * to the dispatcher. afterTextChanged then writes a changed value with no underline span to the
 * suggestion repository inside a Realm transaction and posts the refreshed suggestions, except for
 * DESCRIPTION. It also stores the text on the item so the same text is not handled twice.
 */
package app.iptc2

import android.text.Editable
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import androidx.appcompat.widget.Toolbar
import app.dispatch2.TaggedDispatcher
import app.ftp.settings.SettingListAdapter
import app.realm.store.TypeChangeAction
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.BaseViewHolder
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingAdapter.EditTextViewHolder
import kotlin.jvm.internal.Ref

/**
 * Watches one IPTC field's EditText. The holder is read through holderRef on every callback, so
 * whichever holder is currently stored there is the one used. In IPTC mode the adapter's source is
 * the dispatcher, its items the fields and its selectedItems the pending suggestion text.
 */
class SuggestTextWatcher(
    private val holderRef: Ref.ObjectRef<BaseViewHolder>,
    private val suggestState: SettingListAdapter
) : TextWatcher {

    /**
     * Length seen by the last focused onTextChanged; afterTextChanged acts only when the current
     * length is at least this value.
     */
    internal var minLength = 0
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        val holder = holderRef.element as EditTextViewHolder
        // Changes made while the field lacks focus, such as text set during binding, are ignored
        // here and in afterTextChanged.
        if (!holder.editText.hasFocus()) return

        val length = sequence.toString().length
        // When the user types into the field while a suggestion is pending, the cursor moves to
        // the end and the pending text is dropped.
        if (length != 0 && (suggestState.selectedItems as String).length > 0) {
            // 커서를 끝으로 이동
            holder.editText.setSelection(holder.editText.length())
            suggestState.selectedItems = ""
        }
        minLength = length
        // A holder with no bound position (-1) has no item to update.
        if (holder.bindingAdapterPosition == -1) return

        val dispatcher = suggestState.source as TaggedDispatcher
        if ((suggestState.items as ArrayList<SuggestListTemp>)[holder.bindingAdapterPosition].type == "NAME") {
            //그냥 이름만 편집중일떄는 길이에 따라서 적용 버튼 활성화 여부
            val fragment = dispatcher.obj as IptcSettingFragment
            // Both toolbar items are enabled only while the name is non-empty. A missing activity,
            // toolbar, menu or item is skipped.
            val enable = !sequence.isNullOrEmpty()

            val parentFragment = fragment.activity
            parentFragment?.run {
                val tb: Toolbar? = findViewById(R.id.ftp_custom_title_action_bar)

                tb?.run {
                    menu?.run {
                        findItem(R.id.toolbar_empty_action)?.run {
                            isEnabled = enable
                        }
                        findItem(R.id.ftp_test_action)?.run {
                            isEnabled = enable
                        }
                    }
                }
            }

        }
        // Every field type, NAME included, reaches setIptcValue.
        dispatcher.setIptcValue(
            (suggestState.items as ArrayList<SuggestListTemp>)[holder.bindingAdapterPosition].type,
            sequence.toString()
        )
    }


    override fun afterTextChanged(editable: Editable?) {
        val holder = holderRef.element as EditTextViewHolder
        if (holder.editText.hasFocus() && holder.bindingAdapterPosition != -1 && (suggestState.items as ArrayList<SuggestListTemp>)[holder.bindingAdapterPosition].text != editable.toString() && editable.toString().length >= minLength) {
            var isContainUnderLine = false
            // Any UnderlineSpan in the text skips both the repository write and the stored-text
            // update.
            editable?.getSpans(0, editable.length, Any::class.java)?.forEach { stuff ->
                if (stuff is UnderlineSpan) {
                    isContainUnderLine = true
                }
            }
            if (!isContainUnderLine) {
                val typeName = (suggestState.items as ArrayList<SuggestListTemp>)[holder.bindingAdapterPosition].type
                val text = editable.toString()
                val fragment =
                    (suggestState.source as TaggedDispatcher).obj as IptcSettingFragment
                val viewModel = fragment.presetViewModel
                viewModel.currentField = typeName
                // A DESCRIPTION field never updates the repository, but its item text is still
                // updated below.
                if (!DESCRIPTION.contentEquals(typeName)) {
                    viewModel.resultLiveData.postValue(
                        viewModel.suggestListRepository.let {
                            val action: TypeChangeAction =
                                TypeChangeAction(
                                    1,
                                    typeName,
                                    text,
                                    it
                                )
                            // executeTransaction runs synchronously, so findByType reads the list
                            // for currentField after the write.
                            it.realm.executeTransaction(action)
                            it.findByType(viewModel.currentField)
                        })
                }
                (suggestState.items as ArrayList<SuggestListTemp>)[holder.bindingAdapterPosition].text = holder.editText.text.toString()
            }
        }
    }

    companion object {
        private const val DESCRIPTION = "DESCRIPTION"
    }
}
