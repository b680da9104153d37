/*
 * Lists the detail items of one filter key inside a row of GalleryFilteringChildAdapter, choosing
 * a single-select, multi-select or text row from each item's selectedType. Selection and enabled
 * state come in through the constructor and are only read. Each bind sets checked or selected from
 * whether selectedItems contains the item's value, and applies the enabled flag to every
 * selectable row. Clicks go to the SubSelectionListener with the group index, the parent key
 * position and the row position. Text rows cache their starting text size so a row resized for the
 * explanation item can be set back when recycled.
 */
package com.belvelia.norvabex.presentation.top.gallery

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType

import app.camera.session.FilteringState

/**
 * 絞り込みの各サブに対して条件が記載される Adapter
 */
class GalleryFilteringSubChildAdapter(
    private var filteringItems: List<FilteringState>,
    private var selectedItems: List<String>,
    private val groupIndex: Int,
    private val parentPosition: Int,
    private val enabled: Boolean,
    private val listener: SubSelectionListener?
) :
    RecyclerView.Adapter<GalleryFilteringSubChildAdapter.SubItemViewHolder>() {

    /**
     * Captured from the first text row this adapter binds, before any resize. All text rows
     * inflate the same layout, so one cached value serves them all.
     */
    private var defaultDescriptionTextSize: Float? = null

    /**
     * Uses the same id scheme as the parent adapter, but without the nested-list type. The ids
     * must stay unique because fromId returns the first match.
     */
    enum class ViewType(val id: Int) {
        SingleSelectedType(0) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                SingleSelectedViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.gallery_filtering_item_chk_single,
                        viewGroup,
                        false
                    )
                )
        },
        MultiSelectedType(1) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                MultiSelectedViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.gallery_filtering_item_chk_mult,
                        viewGroup,
                        false
                    )
                )
        },
        TextOnlyType(2) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                TextOnlyViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.gallery_filtering_item_text,
                        viewGroup,
                        false
                    )
                )
        };

        abstract fun createViewHolder(viewGroup: ViewGroup): SubItemViewHolder

        companion object {
            /**
             * An id outside 0..2 throws AssertionError.
             */
            fun fromId(id: Int) =
                values().firstOrNull() { it.id == id }
                    ?: throw AssertionError("no enum found for the id. you forgot to implement?")
        }
    }

    /**
     * Every row's type follows its item's selectedType: SINGLE gives 0, MULTI gives 1 and NON
     * gives 2.
     */
    override fun getItemViewType(position: Int): Int =
        filteringItems[position].selectedType.let {
            when (it) {
                SelectedType.SINGLE ->
                    ViewType.SingleSelectedType.id
                SelectedType.MULTI ->
                    ViewType.MultiSelectedType.id
                SelectedType.NON ->
                    ViewType.TextOnlyType.id
            }
        }

    override fun getItemCount(): Int =
        filteringItems.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ViewType.fromId(viewType).createViewHolder(viewGroup)

    override fun onBindViewHolder(holder: SubItemViewHolder, position: Int) {

        /**
         * データセットの取得
         */
        val itemsDataSet =
            filteringItems[position]
        // holder.itemViewType was set from getItemViewType for this position, so each cast matches
        // the holder created for it.
        when (ViewType.fromId(holder.itemViewType)) {
            ViewType.SingleSelectedType -> (holder as SingleSelectedViewHolder).also {
                // Text
                val text = itemsDataSet.label + " ( " + itemsDataSet.count + " )"
                // The text is the label followed by the count, so label "A" with count 3 becomes
                // "A ( 3 )".
                it.checkedText.text = text

                // Click
                it.checkedText.setOnTouchListener { _, _ -> false }
                it.checkedText.setOnClickListener {
                    // parentPosition tells the listener which key of the group this list belongs
                    // to, and position is the row inside filteringItems.
                    listener?.onFilterItemChanged(groupIndex, parentPosition, position)
                }

                it.checkedText.isChecked =
                    selectedItems.contains(itemsDataSet.value)
                // A disabled view delivers no clicks, so when enabled is false this row never
                // calls the listener, though its checked state is still drawn.
                it.checkedText.isEnabled = enabled

            }

            ViewType.MultiSelectedType -> (holder as MultiSelectedViewHolder).also {
                // Text
                val text = itemsDataSet.label + " ( " + itemsDataSet.count + " )"
                it.selectedText.text = text
                // Click
                it.selectedText.setOnTouchListener { _, _ -> false }
                it.selectedText.setOnClickListener {
                    listener?.onFilterItemChanged(groupIndex, parentPosition, position)
                }

                // Multi rows show selection through isSelected. With an empty selectedItems, no
                // row is selected.
                it.selectedText.isSelected =
                    selectedItems.contains(itemsDataSet.value)
                it.selectedText.isEnabled = enabled

            }
            else -> (holder as TextOnlyViewHolder).apply {
                // Text
                labelText.text = itemsDataSet.label
                // The first text row bound stores its current size, and later binds reuse that
                // value. For example, a size of 42px read once is what every non-explanation row
                // is set back to.
                val defaultSize = defaultDescriptionTextSize ?: labelText.textSize.also { size -> defaultDescriptionTextSize = size }
                // Only the EXPLAIN item of the FOCUS_ON_FACE group gets the explanation text size;
                // every other row gets the default size back.
                when (itemsDataSet.tag) {
                    FilteringItems.Companion.PersonItem.FOCUS_ON_FACE.name -> {
                        when (itemsDataSet.value) {
                            // getDimension returns pixels for the current density, which is why
                            // the unit passed is COMPLEX_UNIT_PX.
                            FilteringItems.Companion.FocusOnFaceDetail.EXPLAIN.name ->
                                labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    holder.itemView.resources.getDimension(R.dimen.text_gallery_filtering_item_explain)
                                )
                            else -> labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize)
                        }
                    }
                    else -> labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize)
                }
            }
        }
    }

    // viewHolders

    open class SubItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SingleSelectedViewHolder(view: View) : SubItemViewHolder(view) {
        /**
         * Holders look up their view once, using the same view ids as the parent adapter's
         * layouts.
         */
        val checkedText: CheckedTextView = view.findViewById(R.id.filtering_item_chk_single)
    }

    class TextOnlyViewHolder(view: View) :
        SubItemViewHolder(view) {
        val labelText: TextView = view.findViewById(R.id.filtering_item_text)
    }

    class MultiSelectedViewHolder(view: View) :
        SubItemViewHolder(view) {
        val selectedText: TextView = view.findViewById(R.id.filtering_item_chk_multi)
    }

    /**
     * [GalleryFilteringChildAdapter] から参照されるリスナ
     */
    interface SubSelectionListener {
        /**
         * GalleryFilteringChildAdapter forwards these three indices unchanged to its own
         * SelectionListener.
         */
        fun onFilterItemChanged(groupIndex: Int, parentIndex: Int, itemIndex: Int)
    }

}
