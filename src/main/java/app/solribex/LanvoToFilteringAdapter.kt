/*
 * Shows a filter group as a list. With one filter, each option of that filter gets a row, which is
 * single-select, multi-select or text-only according to the option's selectedType. With several
 * filters, each filter gets a row that holds a nested list bound through LanvoToFilteringAdapter2.
 * getItemViewType and getItemCount must choose between these two modes the same way, and both
 * create and bind turn the view type id back into a ViewType.
 */
package app.solribex

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.session.CategoryGroup
import app.component.TaggedDelegate
import app.autocapture.TouchDebounceListener
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.SelectedType
import app.solribex.LanvoToFilteringAdapter.ViewType
import android.view.LayoutInflater
import com.belvelia.norvabex.R

class LanvoToFilteringAdapter(
    val group: CategoryGroup,
    val leftPadding: Int,
    val listener: TaggedDelegate,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The row kinds, each with the holder it inflates. */
    enum class ViewType(val id: Int) {
        SingleSelectedType(0) {
            override fun createViewHolder(parent: ViewGroup) = CheckedTextHolder(inflate(parent, R.layout.gallery_filtering_item_chk_single))
                .also { it.checkedTextView = it.itemView.findViewById(R.id.filtering_item_chk_single) }
        },
        MultiSelectedType(1) {
            override fun createViewHolder(parent: ViewGroup) = TextViewHolder(inflate(parent, R.layout.gallery_filtering_item_chk_mult))
                .also { it.textView = it.itemView.findViewById(R.id.filtering_item_chk_multi) }
        },
        TextOnlyType(2) {
            override fun createViewHolder(parent: ViewGroup) = SimpleTextHolder(inflate(parent, R.layout.gallery_filtering_item_text))
                .also { it.label = it.itemView.findViewById(R.id.filtering_item_text) }
        },
        RecyclerViewType(3) {
            override fun createViewHolder(parent: ViewGroup) = RecyclerViewHolder(inflate(parent, R.layout.gallery_filtering_item_child_recycler))
                .also { it.recyclerView = it.itemView.findViewById(R.id.sub_child_recycler_view) }
        };

        /**
         * Each entry inflates its layout and stores the view it finds in its holder, so the holder
         * class must match the cast made for that type in onBindViewHolder.
         */
        abstract fun createViewHolder(parent: ViewGroup): BaseViewHolder2

        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    /**
     * For example, with one filter whose option at position 2 is MULTI this returns 1, and with
     * three filters every position returns 3.
     */
    override fun getItemViewType(position: Int): Int {
        return if (group.filters.size == 1) {
            when (group.options[0][position].selectedType) {
                SelectedType.SINGLE -> ViewType.SingleSelectedType.id
                SelectedType.MULTI -> ViewType.MultiSelectedType.id
                SelectedType.NON -> ViewType.TextOnlyType.id
            }
        } else {
            ViewType.RecyclerViewType.id
        }
    }

    /**
     * This must agree with getItemViewType: with one filter the rows come from options[0],
     * otherwise each filter is one row, so three filters give three rows.
     */
    override fun getItemCount(): Int {
        return if (group.filters.size == 1) {
            group.options[0].size
        } else {
            return group.filters.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An id with no matching ViewType throws AssertionError, so every id that getItemViewType
        // returns must belong to an entry.
        val viewTypeEnum = ViewType.values().firstOrNull { it.id == viewType }
            ?: throw AssertionError("no enum found for the id. you forgot to implement?")
        return viewTypeEnum.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewTypeEnum = ViewType.values().firstOrNull { it.id == holder.itemViewType }
            ?: throw AssertionError("no enum found for the id. you forgot to implement?")
        when (viewTypeEnum) {
            ViewType.SingleSelectedType -> {
                // Binds only when group.options holds exactly one list.
                if (group.options.size == 1) {
                    holder as CheckedTextHolder
                    group.options[0][position].let { item ->
                        ("${item.label} ( ${item.index} )").let {
                            holder.checkedTextView.run {
                                setOnTouchListener(TouchDebounceListener(3))
                                // The last argument is 0 here and 1 for multi-select rows, and the
                                // listener is set again on every bind so it carries the current
                                // position.
                                setOnClickListener(
                                    ItemClickListener(
                                        this@LanvoToFilteringAdapter,
                                        position,
                                        0,
                                    ))
                                // The text is the label followed by the index in parentheses, so
                                // the label "Red" with index 4 shows "Red ( 4 )".
                                text = it
                                // The row is checked when the option's keyword is among the first
                                // filter's selected values.
                                isChecked = group.selectedValues[0].contains(item.keyword)
                            }
                        }
                    }
                }
            }
            ViewType.MultiSelectedType -> {
                if (group.options.size == 1) {
                    holder as TextViewHolder
                    group.options[0][position].let { item ->
                        ("${item.label} ( ${item.index} )").let {
                            holder.textView.run {
                                setOnTouchListener(TouchDebounceListener(4))
                                setOnClickListener(
                                    ItemClickListener(
                                        this@LanvoToFilteringAdapter,
                                        position,
                                        1,
                                    )
                                )
                                text = it
                                // Multi-select rows show their state with isSelected and use the
                                // same keyword test as single-select rows.
                                isSelected = group.selectedValues[0].contains(item.keyword)
                            }
                        }
                    }
                }
            }
            ViewType.TextOnlyType -> {
                holder as SimpleTextHolder
                // Shows the group's category name; the position is not used, so every text-only
                // row reads the same.
                holder.label.text = holder.itemView.resources.getString(group.category.categoryName)
            }
            ViewType.RecyclerViewType -> {
                holder as RecyclerViewHolder
                holder.recyclerView.run {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context)
                    // Each bind sets a new layout manager and adapter, giving the nested list this
                    // position's options and selected values along with the shared listener.
                    adapter = LanvoToFilteringAdapter2(
                        filteringItems = group.options[position],
                        selectedItems = group.selectedValues[position],
                        leftPadding = leftPadding,
                        rightPadding = position,
                        clickListener = listener
                    )
                    // With nested scrolling off, scrolling is left to the outer list.
                    isNestedScrollingEnabled = false
                }
            }
        }
    }
}
