/*
 * Binds editable rows of names for a RecyclerView and switches each row between an edit layout and
 * a selection layout. Every bind reads the adapter state (items, selectionMode, selected,
 * focusLastItem), so callers change that state and then call refresh to rebind all rows. Text
 * edits and taps are passed to watcher and listener objects that each receive this adapter.
 */
package app.customInput

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.NameAccessor
import app.camera.menu.ActionClickListener
import app.camera.menu.PopupMenuClickListener
import app.subscribe.factory.ClickActionListener
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import java.util.AbstractList
import java.util.ArrayList

class SuggestAdapter(val listener: m0_2) : RecyclerView.Adapter<SelectionItemHolder>() {
    var items: AbstractList<NameAccessor> = ArrayList()
    var selectionMode: Boolean = false
    /**
     * Holds row positions, not item identities.
     */
    val selected: ArrayList<Int> = arrayListOf()
    var maxLength: Int = 256
    /**
     * One-shot flag: the next bind of the last row focuses its text field and clears the flag.
     */
    var focusLastItem: Boolean = false

    override fun getItemCount(): Int = items.size

    /** Binds every row again, after the selection mode or the selection changed. */
    fun refresh() = notifyDataSetChanged()

    override fun onBindViewHolder(holder: SelectionItemHolder, index: Int) {
        val name = items[index].name
        val editText = holder.editText
        // The previous watcher is removed before setText, so putting the bound name into a
        // recycled row does not fire a watcher created for another position.
        editText.removeTextChangedListener(holder.textWatcher)
        editText.setText(name)
        U4_2.k(editText, maxLength)
        holder.textWatcher = MultiTextWatcher(1, this, holder)
        editText.addTextChangedListener(holder.textWatcher)
        val clickListener = ClickActionListener(4, this, holder)
        holder.clearIcon.setOnClickListener(clickListener)
        if (focusLastItem && items.size - 1 == index) {
            editText.requestFocus()
            focusLastItem = false
        }
        // In selection mode the text field is disabled and the visible row container takes taps.
        // In edit mode the container is GONE and the drag handle shows; the clear icon is
        // INVISIBLE in both modes.
        if (selectionMode) {
            holder.clearIcon.visibility = View.INVISIBLE
            holder.dragIcon.visibility = View.INVISIBLE
            holder.selectIcon.visibility = View.VISIBLE
            holder.rowContainer.visibility = View.VISIBLE
            editText.isEnabled = false
            holder.rowContainer.setOnClickListener(ActionClickListener(this, index, holder, 1))
        } else {
            holder.clearIcon.visibility = View.INVISIBLE
            holder.dragIcon.visibility = View.VISIBLE
            holder.selectIcon.visibility = View.INVISIBLE
            holder.rowContainer.visibility = View.GONE
            editText.isEnabled = true
        }
        // Set on every bind in both modes, so the icon state always matches selected after a
        // rebind.
        holder.selectIcon.isSelected = selected.contains(index)
        holder.selectIcon.setOnClickListener(PopupMenuClickListener(this, index, 1))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SelectionItemHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_for_edit, viewGroup, false)
        val holder = SelectionItemHolder(view)
        holder.clearIcon = view.findViewById(R.id.clearIcon)
        holder.dragIcon = view.findViewById(R.id.dragIcon)
        holder.editText = view.findViewById(R.id.editText)
        holder.selectIcon = view.findViewById(R.id.selectIcon)
        holder.rowContainer = view.findViewById(R.id.rowContainer)
        return holder
    }
}
