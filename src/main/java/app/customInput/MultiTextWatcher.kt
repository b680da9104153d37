/*
 * One TextWatcher whose behavior is chosen by watcherType, with pausedPosition and extras cast to
 * whatever that type expects, so a wrong pairing fails with a ClassCastException on the first
 * edit. Type 0 saves a list row's text as a nickname in Realm. Type 1 stores a suggest value
 * through the repository while the list is idle. Type 2 enables or disables FTP preset actions
 * depending on whether the text is empty. Type 3 moves the cursor once for pending IPTC text. Any
 * other type gates a dialog's positive button and strips leading dots. beforeTextChanged does
 * nothing for any type.
 */
package app.customInput

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemFormBinding
import app.callback.MultiTypeAdapter
import app.ftp.settings.FtpPresetEditFragment
import app.iptc2.IptcEditFragment
import app.data.FrameSettingAccessor
import app.realm.store.SetMetadataValueTransaction
import app.realm.store.NicknameTransaction
import app.wrapper.MultiCallback
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.material.textfield.TextInputEditText
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.TextInputDialog

class MultiTextWatcher<T1, T2>(private val watcherType: Int, val pausedPosition: T1, private val extras: T2) :
    TextWatcher {

    override fun beforeTextChanged(origEdit: CharSequence?, start: Int, count: Int, after: Int) {
        when (watcherType) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(setText: CharSequence?, start: Int, before: Int, count: Int) {
        when (watcherType) {
            0 -> {}
            1 -> {
            }

            2 -> {
                val length = setText!!.length
                val binding = extras as ItemFormBinding
                val fragment = pausedPosition as FtpPresetEditFragment
                val button = binding.button
                // Empty text disables the toolbar's delete and edit items and the button; any
                // character enables them all. A missing activity or toolbar only skips the menu
                // part, and the button is updated either way.
                if (length == 0) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
                        if (toolbar != null) {
                            toolbar.menu.findItem(R.id.action_item_delete)?.isEnabled = false
                            toolbar.menu.findItem(R.id.action_item_edit)?.isEnabled = false
                        }
                    }
                    button.isEnabled = false
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
                        if (toolbar != null) {
                            toolbar.menu.findItem(R.id.action_item_delete)?.isEnabled = true
                            toolbar.menu.findItem(R.id.action_item_edit)?.isEnabled = true
                        }
                    }
                    button.isEnabled = true
                }
            }

            3 -> {
                if (setText != null) {
                    val editText = pausedPosition as EditText
                    // Only edits made while the field has focus are handled, so text set while it
                    // is unfocused neither moves the cursor nor updates lastInput.
                    if (editText.hasFocus()) {
                        val length = setText.toString().length
                        val iptcEditFragment = extras as IptcEditFragment
                        // While pendingText is non-empty and the field holds text, the cursor
                        // moves to the end and pendingText is cleared. This runs once, until
                        // pendingText is set again.
                        if (length != 0 && iptcEditFragment.pendingText.isNotEmpty()) {
                            editText.setSelection(editText.length())
                            iptcEditFragment.pendingText = ""
                        }
                        // This runs on every focused change, including deleting down to empty.
                        iptcEditFragment.getViewModel().lastInput = setText.toString()
                    }
                }
            }

            else -> {}
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (watcherType) {
            0 -> {
                val multiTypeAdapter = pausedPosition as MultiTypeAdapter
                val multiCallback = multiTypeAdapter.source as MultiCallback
                val items = multiTypeAdapter.items as List<*>
                val viewHolder = extras as EditableViewHolder
                // While the holder has no adapter position (-1) there is no item to store the text for.
                if (viewHolder.bindingAdapterPosition == -1) return
                // The item's frameSource is the key passed to NicknameTransaction, and the whole
                // edited text is the value.
                val tag = (items[viewHolder.bindingAdapterPosition] as FrameSettingAccessor).frameSource
                viewHolder.bindingAdapterPosition
                val name = editable.toString()
                val fragment = multiCallback.target as ReorderableListFragment
                val viewModel = fragment.viewModel
                val useCase = viewModel.iptcSettingUseCase
                val sessionStore = useCase.viewState
                val action = NicknameTransaction(0, tag, name, sessionStore)
                // Each keystroke runs its own synchronous Realm write transaction.
                sessionStore.realm.executeTransaction(action)
            }

            1 -> {
                val textWatcher = pausedPosition as SuggestAdapter
                val textWatcher2: m0_2 = textWatcher.listener
                val pagePosition = (extras as SelectionItemHolder).bindingAdapterPosition
                val channel = editable.toString()

                val recyclerView = textWatcher2.b as RecyclerView
                // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE, so text changes made during a
                // scroll are not stored.
                if (recyclerView.scrollState == 0) {
                    val detailFragment = textWatcher2.c as DetailFragment
                    val model = detailFragment.viewModel
                    val type = detailFragment.type
                    val repository = model.suggestListRepository
                    // The holder's adapter position and the DetailFragment's type are passed to
                    // the transaction together with the new text.
                    val transaction = SetMetadataValueTransaction(pagePosition, type, channel, repository)
                    repository.realm.executeTransaction(transaction)
                }
            }

            2 -> {}
            3 -> {}
            else -> {
                val updatedTag = editable.toString()
                var filteredText = ""
                // Whitespace-only text counts as empty. In that case the positive button is
                // disabled and colored item_highlight_list; otherwise it is enabled and colored
                // colorPrimary.
                val editedTag = updatedTag.trim().isEmpty()
                val confirmTextInputDialog = extras as TextInputDialog
                if (!editedTag) {
                    confirmTextInputDialog.txtPositive.isEnabled = true
                    confirmTextInputDialog.txtPositive.setTextColor(
                        confirmTextInputDialog.resources.getColor(
                            R.color.colorPrimary,
                            null
                        )
                    )
                } else {
                    confirmTextInputDialog.txtPositive.isEnabled = false
                    confirmTextInputDialog.txtPositive.setTextColor(
                        confirmTextInputDialog.resources.getColor(
                            R.color.item_highlight_list,
                            null
                        )
                    )
                }
                // Leading dots are dropped; dots after the first real character are kept
                val filteredStringBuilder = StringBuilder()
                // For example, "..a.b" becomes "a.b", because dots are skipped while the builder
                // is blank after trimming. Spaces are kept, so " .a" becomes " a".
                for (char in editable.toString()) if (filteredStringBuilder.toString().trim()
                        .isNotEmpty() || char != '.'
                ) filteredStringBuilder.append(char)
                val builtText = filteredStringBuilder.toString()
                // A result that is blank after trimming becomes the empty string, so "..." or "
                // " clears the field.
                if (builtText.trim().isNotEmpty()) {
                    filteredText = builtText
                }

                // setText fires this watcher again. On that pass the text is already filtered and
                // matches, so the cycle ends after one extra call.
                if (filteredText != editable.toString()) {
                    (pausedPosition as TextInputEditText).setText(filteredText)
                }
            }
        }
    }
}
