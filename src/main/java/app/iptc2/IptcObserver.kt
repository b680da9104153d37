/*
 * Reacts to the setting fragment's LiveData according to kind: 0 shows the preset picker, 1 diffs
 * a new suggestion list into the adapter, and other kinds store pending suggestion text.
 */
package app.iptc2

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp

class IptcObserver(private val kind: Int, private val owner: IptcSettingFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val types = value as Array<String>?
                if (!types.isNullOrEmpty()) {
                    owner.context?.let { ctx ->
                        val dialogBuilder = AlertDialog.Builder(ctx)
                        val copied = owner.activity?.getString(R.string.IDS_COPIED)
                        dialogBuilder.apply {
                            setTitle(copied)
                            setItems(types as Array<CharSequence>, IptcDialogClickListener(0, owner))
                        }
                        dialogBuilder.create().show()
                    }
                }
            }
            1 -> {
                val _suggestItems = value as List<SuggestListTemp>?
                if (_suggestItems != null) {
                    owner.adapter?.let { adapter ->
                        val newItems = ArrayList(_suggestItems)
                        val callback = ItemDiffCallback(0)
                        callback.oldItems = adapter.items as ArrayList<Any>
                        callback.newItems = newItems as ArrayList<Any>
                        val diffResult = DiffUtil.calculateDiff(callback)
                        adapter.items = newItems
                        diffResult.dispatchUpdatesTo(adapter)
                    }

                }
            }
            else -> {
                val pending = value as String
                // Empty pending text is ignored, and a non-null String is required. In IPTC mode the
                // adapter keeps the pending text in selectedItems.
                if (pending.isNotEmpty()) owner.adapter?.selectedItems = pending
            }
        }

    }
}
