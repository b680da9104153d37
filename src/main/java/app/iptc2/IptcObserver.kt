package app.iptc2

import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.ui.dialog.DialogBuilder
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp

class IptcObserver(private val kind: Int, private val owner: IptcSettingFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A non-empty name array opens a dialog titled IDS_COPIED. The chosen row goes to
                // IptcDialogClickListener(0). Nothing opens without a context.
                val types = value as Array<String>?
                if (!types.isNullOrEmpty()) {
                    owner.context?.let { ctx ->
                        val dialogBuilder = DialogBuilder(ctx)
                        val copied = owner.activity?.getString(R.string.IDS_COPIED)
                        (dialogBuilder.self as b_2).apply {
                            d = copied
                            m = types as Array<CharSequence>
                            o = IptcDialogClickListener(0, owner)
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
                        // The diff compares the adapter's current items. Items are swapped before
                        // dispatch, so the adapter already holds the new list when notified.
                        callback.oldItems = adapter.items
                        callback.newItems = newItems
                        val diffResult = DiffUtil.calculateDiff(callback)
                        adapter.items = newItems
                        diffResult.dispatchUpdatesTo(adapter)
                    }

                }
            }
            else -> {
                val pending = value as String
                // Empty pending text is ignored, and a non-null String is required.
                if (pending.isNotEmpty()) owner.adapter?.pendingText = pending
            }
        }

    }
}
