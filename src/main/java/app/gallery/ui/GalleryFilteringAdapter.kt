/*
 * Binds a flat list of filter options to RecyclerView rows, one row per FilteringState. Each
 * option's selection type picks one of three rows: a single-choice check row, a multi-choice
 * toggle row or a plain text line. getItemViewType maps the type to a ViewType id, and
 * onCreateViewHolder turns the id back into a ViewType to build the holder. onBindViewHolder does
 * the same lookup to fill the row, marking rows whose value appears in selectedItems and disabling
 * every choice row when enabled is false.
 */
package app.gallery.ui

import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.autocapture.TouchDebounceListener
import app.camera.session.FilteringState
import app.libversion.BoundedCache
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType
import com.belvelia.norvabex.presentation.top.gallery.GalleryFilteringSubChildAdapter

class GalleryFilteringAdapter(
    val filteringItems: List<FilteringState>,
    val selectedItems: List<String>,
    val spanCount: Int,
    val columnCount: Int,
    val enabled: Boolean,
    val clickListener: BoundedCache
) : RecyclerView.Adapter<GalleryFilteringSubChildAdapter.SubItemViewHolder>() {

    /**
     * Text size of the first text-only row that gets bound, captured before any resize so that
     * recycled rows can be restored to it.
     */
    private var defaultDescriptionTextSize: Float? = null

    override fun getItemCount(): Int {
        return filteringItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (filteringItems[position].selectedType) {
            SelectedType.SINGLE -> GalleryFilteringSubChildAdapter.ViewType.SingleSelectedType.id
            SelectedType.MULTI -> GalleryFilteringSubChildAdapter.ViewType.MultiSelectedType.id
            SelectedType.NON -> GalleryFilteringSubChildAdapter.ViewType.TextOnlyType.id
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GalleryFilteringSubChildAdapter.SubItemViewHolder {
        // Maps the view type id back to its ViewType; an id with no matching constant throws
        // AssertionError.
        return GalleryFilteringSubChildAdapter.ViewType.values().find { it.id == viewType }?.let {
            it.createViewHolder(viewGroup)
        } ?: throw AssertionError("no enum found for the id. you forgot to implement?")
    }

    override fun onBindViewHolder(holder: GalleryFilteringSubChildAdapter.SubItemViewHolder, position: Int) {
        val onBindItem = filteringItems[position]

        GalleryFilteringSubChildAdapter.ViewType.values().find { it.id == holder.itemViewType }?.also {
            // Branches on the constant's declaration position and casts the holder to match, so
            // reordering the ViewType constants would break these casts.
            when (it.ordinal) {
                0 -> {
                    val checkedText = (holder as GalleryFilteringSubChildAdapter.SingleSelectedViewHolder).checkedText
                    // A label of Portrait with count 3 shows as Portrait ( 3 ).
                    checkedText.text = "${onBindItem.label} ( ${onBindItem.count} )"
                    checkedText.setOnTouchListener(TouchDebounceListener(10))
                    checkedText.setOnClickListener(ClickListener(this, position, 1))
                    // The checked state compares the row's value, while the label shows its label
                    // and count.
                    checkedText.isChecked = selectedItems.contains(onBindItem.value)
                    checkedText.isEnabled = enabled
                }
                1 -> {
                    val title = (holder as GalleryFilteringSubChildAdapter.MultiSelectedViewHolder).selectedText
                    title.text = "${onBindItem.label} ( ${onBindItem.count} )"
                    title.setOnTouchListener(TouchDebounceListener(9))
                    title.setOnClickListener(ClickListener(this, position, 0))
                    // Multi-choice rows mark selection with isSelected, while single-choice rows
                    // use isChecked.
                    title.isSelected = selectedItems.contains(onBindItem.value)
                    title.isEnabled = enabled
                }
                else -> {
                    val description = (holder as GalleryFilteringSubChildAdapter.TextOnlyViewHolder).labelText
                    description.text = onBindItem.label
                    val defaultSize = defaultDescriptionTextSize ?: description.textSize.also { size -> defaultDescriptionTextSize = size }

                    // Holders are recycled, so a row that got the explain size must be set back to
                    // the default size for any other row.
                    if (onBindItem.tag == "FOCUS_ON_FACE" && onBindItem.value == "EXPLAIN") {
                        description.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            holder.itemView.resources.getDimension(R.dimen.description_explain_text_size)
                        )
                    } else {
                        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize)
                    }
                }
            }
        } ?: throw AssertionError("no enum found for the id. you forgot to implement?")
    }
}
