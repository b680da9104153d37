/*
 * Renders one filter group. When the group has a single key, it lists that key's detail items
 * directly as single-select, multi-select or text rows. Otherwise it shows one row per key, and
 * each row holds a nested RecyclerView backed by GalleryFilteringSubChildAdapter. getItemViewType
 * and getItemCount both branch on itemKeys.size, and onCreateViewHolder maps the chosen id back to
 * a ViewType that inflates the matching layout. Clicks on any row are reported through
 * SelectionListener as (groupIndex, parentIndex, itemIndex). A private flag, written while the
 * EXISTS key row is bound, decides whether the other keys' nested rows are enabled.
 */
package com.belvelia.norvabex.presentation.top.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType

import app.camera.session.GalleryFilterBuilder

/**
 * 絞り込みの各条件が記載される Adapter
 * 条件が複数の場合はさらにサブの Recycler View を生成する。
 */
class GalleryFilteringChildAdapter(
    private var filteringData: GalleryFilterBuilder,
    private val groupIndex: Int,
    private val listener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each constant pairs the integer handed to RecyclerView as a view type with a layout and a
     * holder class. The ids must stay unique because fromId returns the first match.
     */
    enum class ViewType(val id: Int) {
        SingleSelectedType(0) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                CheckedItemViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.gallery_filtering_item_chk_single,
                        viewGroup,
                        false
                    )
                )
        },
        MultiSelectedType(1) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                SelectedItemViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.gallery_filtering_item_chk_mult,
                        viewGroup,
                        false
                    )
                )
        },
        TextOnlyType(2) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                TextItemViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.gallery_filtering_item_text,
                        viewGroup,
                        false
                    )
                )
        },
        RecyclerViewType(3) {
            override fun createViewHolder(viewGroup: ViewGroup) =
                SubRecyclerViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.gallery_filtering_item_child_recycler,
                        viewGroup,
                        false
                    )
                )
        };

        /**
         * The holder subclass returned here is the one onBindViewHolder casts to for the same
         * ViewType, so the two must stay in step.
         */
        abstract fun createViewHolder(viewGroup: ViewGroup): ChildViewHolder

        companion object {
            /**
             * Searches values() in order. An id that no constant carries, such as 4, throws
             * AssertionError instead of returning null, so an unknown view type fails at create or
             * bind time.
             */
            fun fromId(id: Int) =
                values().firstOrNull() { it.id == id }
                    ?: throw AssertionError("no enum found for the id. you forgot to implement?")
        }
    }

    // データ構造に依存する集合に準備
    override fun getItemViewType(position: Int) =
        when {
            // With one key, the rows are the items of detailItems[0], so each row's selectedType
            // picks the type: SINGLE gives 0, MULTI gives 1 and NON gives 2. With zero keys or
            // several keys, every row is a nested list with id 3.
            filteringData.itemKeys.size == 1 -> {
                when (filteringData.detailItems[0][position].selectedType) {
                    SelectedType.SINGLE -> ViewType.SingleSelectedType.id
                    SelectedType.MULTI -> ViewType.MultiSelectedType.id
                    SelectedType.NON -> ViewType.TextOnlyType.id
                }
            }
            else -> ViewType.RecyclerViewType.id
        }

    /**
     * This must agree with getItemViewType. One key gives as many rows as detailItems[0] has
     * items, for example 5. Three keys give 3 rows, one per key, and no keys give 0 rows.
     */
    override fun getItemCount(): Int =
        when {
            filteringData.itemKeys.size == 1 ->
                filteringData.detailItems[0].size
            else ->
                filteringData.itemKeys.size
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewType.fromId(viewType).createViewHolder(viewGroup)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as ChildViewHolder).let {
            // The holder's itemViewType is the id that getItemViewType returned for this position,
            // so the cast in each branch matches the holder class created for it.
            when (ViewType.fromId(it.itemViewType)) {
                ViewType.SingleSelectedType -> {
                    // This binds only when items holds exactly one list. The view type was chosen
                    // from itemKeys, so both sizes are expected to agree.
                    if (filteringData.detailItems.size == 1) {
                        (holder as CheckedItemViewHolder).also {
                            val selectItem =
                                filteringData.detailItems[0][position]

                            // Text
                            val text =
                                selectItem.label + " ( " + selectItem.count + " )"
                            // The row shows the label followed by the count, so label "A" with
                            // count 3 becomes "A ( 3 )".
                            it.checkedText.text = text
                            // click
                            it.checkedText.setOnTouchListener { _, _ -> false }
                            // parentIndex is always 0 here because a single-key group has only one
                            // list. This adapter changes no selection state itself, so the checked
                            // look only changes when the row is bound again.
                            it.checkedText.setOnClickListener {
                                listener.onFilterItemChanged(groupIndex, 0, position)
                            }

                            // Selected
                            val itemEnableAll = filteringData.selectedItems[0]
                            // The row is checked when selectedItems[0] contains this item's value.
                            // An empty list, or a list without the value, leaves it unchecked.
                            it.checkedText.isChecked =
                                itemEnableAll.contains(selectItem.value)
                        }
                    }
                }

                // This follows the same flow as the single case, but the multi layout marks
                // selection with isSelected on a plain TextView instead of isChecked.
                ViewType.MultiSelectedType -> {
                    if (filteringData.detailItems.size == 1) {
                        (holder as SelectedItemViewHolder).also {
                            val selectItem =
                                filteringData.detailItems[0][position]
                            // Text
                            val text =
                                selectItem.label + " ( " + selectItem.count + " )"
                            it.selectedText.text = text

                            // click
                            it.selectedText.setOnTouchListener { _, _ -> false }
                            it.selectedText.setOnClickListener {
                                listener.onFilterItemChanged(groupIndex, 0, position)
                            }

                            // Selected
                            val itemEnableAll = filteringData.selectedItems[0]
                            it.selectedText.isSelected =
                                itemEnableAll.contains(selectItem.value)
                        }
                    }
                }

                // A new layout manager and a new sub-adapter are created on every bind, so a
                // recycled holder never keeps the previous key's adapter.
                ViewType.RecyclerViewType -> {
                    (holder as SubRecyclerViewHolder).let {
                        it.subRecyclerView.also { recView ->
                            recView.setHasFixedSize(true)
                            recView.layoutManager = LinearLayoutManager(recView.context)
                            // position indexes itemKeys, detailItems and selectedItems in
                            // parallel, so all three must have the same length and the same order.
                            val subDataSet =
                                filteringData.itemKeys[position]

                            // item の enable を設定
                            val itemsEnableAll =
                                filteringData.selectedItems[position]
                            // Rows other than the EXISTS key take the flag left by the most recent
                            // bind of the EXISTS row, or true if that row has not been bound yet.
                            // Binding the EXISTS row refreshes the flag from whether its
                            // selections contain the EXISTS detail name. Rows bound before the
                            // EXISTS row in a pass therefore use the older value.
                            val isEnable =
                                when {
                                    // Exist or Non 選択に対する設定
                                    subDataSet != FilteringItems.Companion.PersonItem.EXISTS.name -> {
                                        existsSelected
                                    }
                                    else -> {
                                        // group == Exist
                                        // Exist グループ自体は常に有効。選択状態は他のグループの有効/無効に使う
                                        existsSelected = itemsEnableAll
                                            .contains(FilteringItems.Companion.PersonExistsDetail.EXISTS.name)
                                        true
                                    }
                                }

                            // The sub-adapter receives this key's items, its selected values, the
                            // enabled flag, and both indices it must report back on a click.
                            val adapter =
                                GalleryFilteringSubChildAdapter(
                                    filteringData.detailItems[position],
                                    itemsEnableAll,
                                    groupIndex,
                                    position,
                                    isEnable,
                                    object : GalleryFilteringSubChildAdapter.SubSelectionListener {
                                        override fun onFilterItemChanged(
                                            groupIndex: Int,
                                            parentIndex: Int,
                                            itemIndex: Int
                                        ) {
                                            // The sub-adapter's indices pass through unchanged.
                                            // parentIndex is this row's position in itemKeys.
                                            listener.onFilterItemChanged(groupIndex, parentIndex, itemIndex)
                                        }
                                    }
                                )
                            recView.adapter = adapter
                            // With nested scrolling off, gestures on the inner list do not start
                            // nested scrolling with its parent.
                            recView.isNestedScrollingEnabled = false
                        }
                    }
                }
                // A NON item in a single-key group shows the category's name string resource, not
                // the item's label, and the item itself is not read.
                ViewType.TextOnlyType -> {
                    (holder as TextItemViewHolder).also {
                        val text =
                            holder
                            .itemView.resources
                            .getString(filteringData.category.categoryName)
                        it.labelText.text = text
                    }
                }
            }
        }

    }

    /**
     * [GalleryFilteringChildAdapter] から参照されるリスナ
     */
    interface SelectionListener {
        /**
         * groupIndex is the value given to this adapter. parentIndex is the key's position, or 0
         * for a single-key group. itemIndex is the position within that key's detail items.
         */
        fun onFilterItemChanged(groupIndex: Int, parentIndex: Int, itemIndex: Int)
    }

    /**
     * Starts as true, so keys bound before any EXISTS row are enabled. Only the EXISTS branch of
     * onBindViewHolder writes it, and its value outlives individual binds.
     */
    private var existsSelected = true

    // viewHolders

    open class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each holder looks up its view once, at construction, so later binds reuse it without
     * searching again.
     */
    class CheckedItemViewHolder(view: View) : ChildViewHolder(view) {
        val checkedText: CheckedTextView = view.findViewById(R.id.filtering_item_chk_single)
    }

    class SelectedItemViewHolder(view: View) : ChildViewHolder(view) {
        val selectedText : TextView = view.findViewById(R.id.filtering_item_chk_multi)
    }

    class TextItemViewHolder(view: View) : ChildViewHolder(view) {
        val labelText: TextView = view.findViewById(R.id.filtering_item_text)
    }

    class SubRecyclerViewHolder(view: View) : ChildViewHolder(view) {
        /**
         * Its adapter and layout manager are replaced on every bind by the RecyclerViewType
         * branch.
         */
        val subRecyclerView: RecyclerView = view.findViewById(R.id.sub_child_recycler_view)
    }

}
