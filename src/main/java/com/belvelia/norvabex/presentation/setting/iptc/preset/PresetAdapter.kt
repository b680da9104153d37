/*
 * Binds RecordAccessor presets into CardViewHolder rows from item_iptc_preset. The list fragment
 * replaces presets and calls notifyDataSetChanged, and mode decides which row views show. In
 * NORMAL, only the right-hand status icon with its popup listener is visible. In other modes, icon
 * and preview are shown and marked selected when selectedSet contains the preset's source string.
 */
package com.belvelia.norvabex.presentation.setting.iptc.preset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import callbacks.CameraMenuViewHolder
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment.Mode
import app.camera.menu.PopupMenuClickListener
import app.data.RecordAccessor
import app.iptc3.CardViewHolder
import app.iptc3.PresetClickListener

class PresetAdapter(val clickListener : CameraMenuViewHolder): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var presets: ArrayList<RecordAccessor> = ArrayList()
    /**
     * Holds source strings, not positions, so a preset's selection follows its source when the
     * list is reordered.
     */
    @JvmField
    val selectedSet: ArrayList<String> = ArrayList()

    @JvmField
    var mode: Mode = Mode.NORMAL

    override fun getItemCount(): Int = presets.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CardViewHolder).apply {
            val preset = presets[position]

            val presetName = preset.getCategory()
            label.text = presetName

            // The row view's id becomes its adapter position; the third row gets id 2.
            root.id = bindingAdapterPosition

            // Visibility of the item views depends on the current mode
            root.setOnClickListener(PresetClickListener(this@PresetAdapter, position, preset))
            // With mode SELECT, this gives VISIBLE for icon and preview and GONE for status; with
            // NORMAL, the reverse.
            icon.visibility = View.VISIBLE.takeIf { this@PresetAdapter.mode != Mode.NORMAL } ?: View.GONE
            icon.isSelected = selectedSet.contains(preset.getSource())
            icon.setOnClickListener(PresetClickListener(this@PresetAdapter, preset))

            preview.visibility = View.VISIBLE.takeIf { this@PresetAdapter.mode != Mode.NORMAL } ?: View.GONE
            preview.isSelected = selectedSet.contains(preset.getSource())

            status.visibility = View.VISIBLE.takeIf { this@PresetAdapter.mode == Mode.NORMAL } ?: View.GONE
            // The position is captured at bind time and goes stale if rows move without a rebind.
            status.setOnClickListener(PopupMenuClickListener(this@PresetAdapter, position, 3))

        }
    }

    /**
     * viewType is ignored because every row uses one layout. The casts below throw if the layout's
     * views have other types.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_iptc_preset, viewGroup, false)
        return CardViewHolder(itemView).apply {
            root = itemView.findViewById<View>(R.id.iptc_preset) as ConstraintLayout
            label = itemView.findViewById<View>(R.id.iptc_preset_label) as TextView
            icon = itemView.findViewById<View>(R.id.iptc_preset_icon) as ImageView
            preview = itemView.findViewById<View>(R.id.iptc_preset_preview) as ImageView
            status = itemView.findViewById<View>(R.id.iptc_preset_right_preview) as ImageView
        }
    }
}
