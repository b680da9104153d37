/*
 * Displays one row per filtering category, with a title, a subtitle summarising the current
 * choice, a thumbnail state and a nested list of that category's entries. categories and summaries
 * are parallel lists read at the same position. The constructor that is used fixes variant, which
 * picks both the row layout and the element types that binding casts to: CategoryFilter and
 * CategoryGroup for 0, GalleryFilterState and GalleryFilterBuilder otherwise. A tap on a row goes
 * to a PopupMenuClickListener built with that row's position, while clickHandler is handed to
 * every nested adapter.
 */
package app.solribex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.menu.PopupMenuClickListener
import app.camera.session.CategoryFilter
import app.camera.session.CategoryGroup
import app.camera.session.LanvoToSelection
import app.camera.session.GalleryFilterState
import app.camera.session.GalleryFilterBuilder
import app.camera.session.FilteringState
import app.component.TaggedDelegate
import app.gallery.ui.GalleryFilteringAdapter2
import app.wrapper.MultiCallback
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems

// Filtering category adapter with two layouts, chosen by the constructor used
class FilteringAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 for the first layout, 1 for the gallery layout
    val variant: Int
    /**
     * Element types are checked only by the casts made during binding, so a list holding the wrong
     * type throws ClassCastException at bind time.
     */
    var categories: ArrayList<*>
    /**
     * This must stay aligned with categories: summaries[position] describes categories[position],
     * and it needs at least as many entries, because getItemCount counts only categories.
     */
    var summaries: ArrayList<*>
    val listener: MultiCallback

    // Callback handed to the nested per-category adapters
    val clickHandler: TaggedDelegate

    /**
     * This constructor gives variant 0, the item_filtering_category layout.
     */
    constructor(
        filteringCategory: ArrayList<*>,
        filteringSummary: ArrayList<*>,
        listener: MultiCallback
    ) : super() {
        variant = 0
        categories = filteringCategory
        summaries = filteringSummary
        this.listener = listener
        clickHandler = TaggedDelegate(23, this)
    }

    // The extra parameter only selects the gallery layout
    constructor(
        filteringCategory: ArrayList<*>,
        filteringSummary: ArrayList<*>,
        listener: MultiCallback,
        marker: Byte
    ) : super() {
        // Setting variant to 1 here selects the header layout and the gallery element types for
        // binding.
        variant = 1
        categories = filteringCategory
        summaries = filteringSummary
        this.listener = listener
        clickHandler = TaggedDelegate(24, this)
    }

    /**
     * viewType is ignored; every row of one adapter uses the layout chosen by variant, and both
     * branches fill the same ConstraintItemHolder fields.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (variant) {
            0 -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_filtering_category, viewGroup, false)

                return ConstraintItemHolder(view).apply {
                    constraintLayout = view.findViewById(R.id.constraint_layout)
                    titleView = view.findViewById(R.id.title_view)
                    subtitleView = view.findViewById(R.id.subtitle_view)
                    thumbnailView = view.findViewById(R.id.thumbnail_view)
                    itemList = view.findViewById(R.id.item_list)
                }
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_filtering_category_header, viewGroup, false)

                return ConstraintItemHolder(view).apply {
                    // The explicit casts throw if any of these ids resolves to a view of another
                    // type in the header layout.
                    constraintLayout = view.findViewById<View>(R.id.constraint_layout) as ConstraintLayout
                    titleView = view.findViewById<View>(R.id.title_view) as TextView
                    subtitleView = view.findViewById<View>(R.id.subtitle_view) as TextView
                    thumbnailView = view.findViewById<View>(R.id.thumbnail_view) as ImageView
                    itemList = view.findViewById<View>(R.id.item_list) as RecyclerView
                }
            }
        }
    }

    // Bind each category - set title, subtitle from child selections, and colors
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (variant) {
            0 -> {
                val holder = holder as ConstraintItemHolder
                val category = categories[position] as CategoryFilter
                val group = summaries[position] as CategoryGroup

                val resources = holder.itemView.resources

                // categoryName is a string resource id, resolved here against the row's current
                // resources.
                val categoryName = resources.getString(category.category.categoryName)
                holder.titleView.text = categoryName

                val childFilters = group.filters
                val allOptions = group.options
                val allSelections = group.selectedValues

                // Only the first entry of options and selectedValues is read, so both lists must
                // be non-empty.
                val options = allOptions[0] as List<*>
                val selections = allSelections[0] as List<LanvoToSelection>
                var colorRes = R.color.filtering_category_title_enabled

                // Set subtitle from the active selection when there is a single option
                if (options.size == 1) {
                    // With one filter the first entry decides the color, otherwise the second
                    val colorIndex = if (childFilters.size == 1) 0 else 1
                    // With one child filter, selections[0] decides the color, and with more,
                    // selections[1] does. For example, two filters with selections[1] active
                    // switch both texts to the disabled color. With more than one filter,
                    // selections must have at least two entries.
                    if (selections[colorIndex].active) {
                        colorRes = R.color.filtering_category_title_disabled
                    }
                    // The subtitle is the label of the first active selection, whichever entry
                    // decided the color; for [inactive A, active B] it shows B.
                    holder.subtitleView.text = selections.firstOrNull { it.active }?.label ?: "not found..."
                } else {
                    // This generic text is used whenever the first options entry does not hold
                    // exactly one element, including when it is empty.
                    holder.subtitleView.text = resources.getString(R.string.filtering_text_13a)
                }

                // With a null theme, the color is resolved from resources alone.
                val textColor = resources.getColor(colorRes, null)
                holder.titleView.setTextColor(textColor)
                holder.subtitleView.setTextColor(textColor)

                // The thumbnail's selected state follows enabled, and the nested list is shown
                // (View.VISIBLE) only when enabled; otherwise it is removed from layout
                // (View.GONE).
                holder.thumbnailView.isSelected = category.enabled
                val visibility = if (category.enabled) 0 else 8
                holder.itemList.visibility = visibility
                // A new listener is made on every bind and captures the position at bind time, so
                // a row that moves without being rebound keeps its old position.
                holder.constraintLayout.setOnClickListener(PopupMenuClickListener(this, position, 5))

                holder.itemList.apply {
                    // A new layout manager and nested adapter are created on each bind, so a
                    // recycled row drops the nested adapter it held before.
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context)
                    adapter = LanvoToFilteringAdapter(group, position, clickHandler)
                    // With nested scrolling off, the inner list does not scroll on its own inside
                    // the outer list.
                    isNestedScrollingEnabled = false
                }
            }
            else -> {
                val holder = holder as ConstraintItemHolder
                val category = categories[position] as GalleryFilterState
                val group = summaries[position] as GalleryFilterBuilder

                val resources = holder.itemView.resources

                val categoryName = resources.getString(category.category.categoryName)
                holder.titleView.text = categoryName

                // itemKeys, selectedItems and detailItems play the roles that filters, options and
                // selectedValues play in variant 0.
                val childFilters = group.itemKeys
                val allOptions = group.selectedItems
                val allSelections = group.detailItems

                val options = allOptions[0] as List<*>
                val selections = allSelections[0] as List<FilteringState>
                var colorRes = R.color.filtering_category_title_enabled

                // Set subtitle from the active selection when there is a single option
                if (options.size == 1) {
                    // With one key, an enabled selections[0] gives the disabled color unless the
                    // category is FILE_TYPE. With more keys, an enabled selections[1] gives it for
                    // any category.
                    if (childFilters.size == 1) {
                        // The file type category keeps the default color
                        if (selections[0].enabled &&
                            category.category != FilteringItems.Companion.ItemCategory.FILE_TYPE
                        ) {
                            colorRes = R.color.filtering_category_title_disabled
                        }
                    } else if (selections[1].enabled) {
                        colorRes = R.color.filtering_category_title_disabled
                    }
                    holder.subtitleView.text = selections.firstOrNull { it.enabled }?.label ?: "not found..."
                } else {
                    holder.subtitleView.text = resources.getString(R.string.filtering_text_13a)
                }

                // A disabled category always gets the disabled color, overriding whatever colorRes
                // was picked above.
                val colorId = if (!category.enabled) R.color.filtering_category_title_disabled else colorRes
                val textColor = resources.getColor(colorId, null)
                holder.titleView.setTextColor(textColor)
                holder.subtitleView.setTextColor(textColor)

                // In the gallery layout, enabled controls clicks and dimming, while visible
                // controls the thumbnail and nested list.
                holder.constraintLayout.isEnabled = category.enabled

                // Disabled categories are dimmed
                val alpha = if (category.enabled) 1.0f else 0.3f
                // The alpha of 0.3 for disabled categories is applied to the title, subtitle and
                // thumbnail, but not to the nested list.
                holder.titleView.alpha = alpha
                holder.subtitleView.alpha = alpha
                holder.thumbnailView.alpha = alpha

                // Unlike variant 0, the thumbnail state and the list follow visible rather than
                // enabled, so a disabled category can still show its list.
                holder.thumbnailView.isSelected = category.visible
                val visibility = if (category.visible) 0 else 8
                holder.itemList.visibility = visibility
                holder.constraintLayout.setOnClickListener(PopupMenuClickListener(this, position, 6))

                holder.itemList.apply {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context)
                    // The gallery branch builds GalleryFilteringAdapter2 from the builder, sharing
                    // the same clickHandler.
                    adapter = GalleryFilteringAdapter2(group, position, clickHandler)
                    isNestedScrollingEnabled = false
                }
            }
        }
    }

    /**
     * The count comes from categories alone, so every position it allows is also read from
     * summaries.
     */
    override fun getItemCount(): Int = categories.size
}
