/*
 * Shows the stored camera settings as rows in a RecyclerView. Each row switches between a normal
 * look with a per-row menu icon and a selection look with check marks, depending on mode.
 * CameraMenuFragment replaces cameraSettings and calls notifyDataSetChanged. onCreateViewHolder
 * caches the row views on the holder, and onBindViewHolder reads mode and selectedNames at bind
 * time, so changes to either show only after the next rebind. setMenuEnabled keeps the delete item
 * of the stored popupMenu in step with menuEnabled.
 */
package com.belvelia.norvabex.presentation.setting.camera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import callback.CameraMenuViewHolder

import app.camera.menu.ActionClickListener
import app.camera.menu.CameraSettingTemp
import cameramenu.CameraSettingViewHolder
import app.camera.menu.PopupMenuClickListener
import app.camera.menu.TopClickListener

import com.belvelia.norvabex.R

import java.util.ArrayList

class CameraMenuAdapter(val listener: CameraMenuViewHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by the fragment's updateListView; the bind position indexes straight
     * into it.
     */
    var cameraSettings = ArrayList<CameraSettingTemp>()
    /**
     * Selection is matched against each item's key, not its displayed name.
     */
    @JvmField
    val selectedNames = ArrayList<String>()
    @JvmField
    var mode = CameraMenuFragment.Mode.NORMAL
    @JvmField
    var menuEnabled = false
    /**
     * Kept so that setMenuEnabled can update a menu that is already open; while it is null,
     * setMenuEnabled only stores the flag.
     */
    var popupMenu: PopupMenu? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.camera_list_item, viewGroup, false)
        val holder = CameraSettingViewHolder(view)
        // These casts throw ClassCastException if the layout's views are of other types than the
        // holder fields expect.
        holder.itemLayout = view.findViewById<View>(R.id.item_layout_0f0) as ConstraintLayout
        holder.nameView = view.findViewById<View>(R.id.name_view) as TextView
        holder.checkView = view.findViewById<View>(R.id.check_view) as ImageView
        holder.selectedView = view.findViewById<View>(R.id.check_icon) as ImageView
        holder.menuView = view.findViewById<View>(R.id.menu_view_20e) as ImageView
        return holder
    }

    override fun getItemCount(): Int = cameraSettings.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CameraSettingViewHolder
        val item = cameraSettings[position]

        val text = item.name
        holder.nameView.text = text

        val listener = TopClickListener(0)

        holder.itemLayout.setOnClickListener(listener)
        // For example, in SELECT the checkView and selectedView are VISIBLE and the menuView is
        // GONE; in NORMAL it is the reverse.
        val visibility = if (this.mode != CameraMenuFragment.Mode.NORMAL) View.VISIBLE else View.GONE
        holder.checkView.visibility = visibility
        // isSelected drives the selected state of state-list drawables, so a row shows as checked
        // exactly when its key is in selectedNames.
        holder.checkView.isSelected = selectedNames.contains(item.key)
        // The position is captured at bind time, so it stays correct only until the list changes
        // and the rows are rebound.
        holder.checkView.setOnClickListener(ActionClickListener(this, item, position, 0))

        val visibility2 = if (this.mode != CameraMenuFragment.Mode.NORMAL) View.VISIBLE else View.GONE
        holder.selectedView.visibility = visibility2

        holder.selectedView.isSelected = selectedNames.contains(item.key)

        val visibility3 = if (this.mode == CameraMenuFragment.Mode.NORMAL) View.VISIBLE else View.GONE
        holder.menuView.visibility = visibility3

        holder.menuView.setOnClickListener(PopupMenuClickListener(this, position, 0))
    }

    fun setMenuEnabled(enabled: Boolean) {
        menuEnabled = enabled
        // Each step of the chain is null-safe, so a missing popup, menu or item leaves everything
        // unchanged.
        popupMenu?.menu?.findItem(R.id.menu_setting_item_delete_dialog)?.isEnabled = menuEnabled
    }
}
