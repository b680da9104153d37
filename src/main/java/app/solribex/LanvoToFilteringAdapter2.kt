/*
 * Shows a list of filtering entries in three row styles, chosen from each entry's selectedType.
 * getItemViewType maps the type to a ViewType id. onCreateViewHolder finds the enum with that id
 * and lets it inflate its own holder. onBindViewHolder looks the enum up again from the holder's
 * itemViewType and casts the holder to match. A row counts as chosen when its keyword appears in
 * selectedItems.
 */
package app.solribex

import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.component.TaggedDelegate
import app.autocapture.TouchDebounceListener
import app.camera.session.LanvoToSelection
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems
import app.solribex.LanvoToFilteringAdapter2 as LanvoToGalleryFilteringSubChildAdapter
import android.view.LayoutInflater

class LanvoToFilteringAdapter2(
    val filteringItems: List<LanvoToSelection>,
    val selectedItems: List<String>,
    val leftPadding: Int,
    val rightPadding: Int,
    val clickListener: TaggedDelegate
) : RecyclerView.Adapter<BaseFilteringViewHolder>() {

    /**
     * Holds the title size of the first text-only row that is bound. That row is a freshly
     * inflated holder, so this is the layout's own size, and it is read before any footnote size
     * is applied.
     */
    private var defaultTitleTextSize: Float? = null

    /** The row kinds, each with the holder it inflates. */
    enum class ViewType(val id: Int) {
        SingleSelectedType(0) {
            override fun createViewHolder(parent: ViewGroup) = FilteringViewHolder(inflate(parent, R.layout.gallery_filtering_item_chk_single))
        },
        MultiSelectedType(1) {
            override fun createViewHolder(parent: ViewGroup) = TextWatcherAdapter(inflate(parent, R.layout.gallery_filtering_item_chk_mult))
        },
        TextOnlyType(2) {
            override fun createViewHolder(parent: ViewGroup) = ObserveDialogFlow(inflate(parent, R.layout.gallery_filtering_item_text))
        };

        abstract fun createViewHolder(parent: ViewGroup): BaseFilteringViewHolder

        fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    override fun getItemCount(): Int {
        return filteringItems.size
    }

    /**
     * Each of the three selection types maps to exactly one row style.
     */
    override fun getItemViewType(position: Int): Int {
        return when (filteringItems[position].selectedType) {
            LanvoToFilteringItems.Companion.SelectedType.SINGLE -> {
                LanvoToGalleryFilteringSubChildAdapter.ViewType.SingleSelectedType.id
            }
            LanvoToFilteringItems.Companion.SelectedType.MULTI -> {
                LanvoToGalleryFilteringSubChildAdapter.ViewType.MultiSelectedType.id
            }
            LanvoToFilteringItems.Companion.SelectedType.NON -> {
                LanvoToGalleryFilteringSubChildAdapter.ViewType.TextOnlyType.id
            }
        }
    }

    override fun onBindViewHolder(holder: BaseFilteringViewHolder, position: Int) {
        val filteringItem = filteringItems[position]
        val selectedItems = selectedItems
        when (
            val value = LanvoToGalleryFilteringSubChildAdapter.ViewType.values().find {
                it.id == holder.itemViewType
            }) {
            LanvoToGalleryFilteringSubChildAdapter.ViewType.SingleSelectedType -> {
                with(holder as FilteringViewHolder) {
                    // For example, label "A" with index 3 shows as "A ( 3 )".
                    title.text = "${filteringItem.label} ( ${filteringItem.index} )"

                    title.setOnTouchListener(TouchDebounceListener(6))

                    title.setOnClickListener(FocusTarget(this@LanvoToFilteringAdapter2, position, 1))

                    // The checked state is set again on every bind, because a recycled holder
                    // still carries the state of the row it showed before.
                    title.isChecked = filteringItem.keyword in selectedItems
                }
            }

            LanvoToGalleryFilteringSubChildAdapter.ViewType.MultiSelectedType -> {
                with(holder as TextWatcherAdapter) {

                    title.text = "${filteringItem.label} ( ${filteringItem.index} )"

                    title.setOnTouchListener(TouchDebounceListener(5))

                    title.setOnClickListener(FocusTarget(this@LanvoToFilteringAdapter2, position, 0))

                    val isSelected = filteringItem.keyword in selectedItems

                    // Multi-select rows show their choice through the selected state, while
                    // single-select rows use the checked state.
                    title.isSelected = isSelected
                }
            }

            LanvoToGalleryFilteringSubChildAdapter.ViewType.TextOnlyType -> {
                with(holder as ObserveDialogFlow) {
                    title.text = filteringItem.label
                    // The elvis operator stores the size only on the first text-only bind. Every
                    // later bind reuses the cached value.
                    val defaultSize = defaultTitleTextSize ?: title.textSize.also { size -> defaultTitleTextSize = size }

                    // Only the entry with emptyText "FOCUS_ON_FACE" and keyword "EXPLAIN" gets the
                    // footnote text size; every other entry gets the default size back.
                    if (
                        filteringItem.emptyText == "FOCUS_ON_FACE"
                        && filteringItem.keyword == "EXPLAIN"
                    ) {
                        val footnoteSize = itemView.resources.getDimension(R.dimen.tv_footnote)
                        title.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            footnoteSize
                        )
                    } else {
                        // Restoring the size is needed because a recycled holder may still have
                        // the footnote size from an earlier row.
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize)
                    }
                }

            }
            else -> {
                // This is reached only when the holder's view type matches no enum id.
                throw AssertionError("no enum found for the id. you forgot to implement?")
            }
        }
    }

    /**
     * An unknown view type throws AssertionError instead of returning a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilteringViewHolder {
        return LanvoToGalleryFilteringSubChildAdapter.ViewType.values().find {
            it.id == viewType
        }?.createViewHolder(parent)
            ?: throw AssertionError("no enum found for the id. you forgot to implement?")
    }
}
