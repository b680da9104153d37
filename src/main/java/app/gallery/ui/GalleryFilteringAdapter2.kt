/*
 * Shows the options of one filter category. When the filter has a single key, its FilteringState
 * entries are listed directly as single-select, multi-select or text rows; otherwise each key
 * becomes a row holding a nested RecyclerView with a GalleryFilteringAdapter. View type ids come
 * from ViewType and are matched back to the enum when holders are created and bound, and the bind
 * branch is chosen by the enum's ordinal. Clicks go through SelectClickListener, built with this
 * adapter and the row position. The EXISTS group's selection is kept in isExistsSelected and
 * handed to nested adapters bound after it.
 */
package app.gallery.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.session.FilteringState
import app.camera.session.GalleryFilterBuilder
import app.libversion.BoundedCache
import app.component.TaggedDelegate
import app.autocapture.TouchDebounceListener
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType
import com.belvelia.norvabex.presentation.top.gallery.GalleryFilteringChildAdapter
import com.belvelia.norvabex.presentation.top.gallery.GalleryFilteringChildAdapter.ViewType

class GalleryFilteringAdapter2(
    val filter: GalleryFilterBuilder,
    val categoryIndex: Int,
    listener: TaggedDelegate
) : RecyclerView.Adapter<GalleryFilteringChildAdapter.ChildViewHolder>() {

    val listener = listener

    /**
     * Starts true and changes only when the EXISTS row binds. Other groups receive the value it
     * holds at their own bind time, so the result depends on bind order.
     */
    var isExistsSelected = true

    /**
     * With exactly one key, each row's type follows its state's selectedType; with any other
     * number of keys, every row is a nested list.
     */
    override fun getItemViewType(i: Int): Int {
        if (filter.itemKeys.size == 1) {
            val typeId = (filter.detailItems[0][i] as FilteringState).selectedType
            return when (typeId) {
                SelectedType.SINGLE -> ViewType.SingleSelectedType.id
                SelectedType.MULTI -> ViewType.MultiSelectedType.id
                SelectedType.NON -> ViewType.TextOnlyType.id
            }
        }
        return ViewType.RecyclerViewType.id
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GalleryFilteringChildAdapter.ChildViewHolder {
        // Linear search over ViewType for the matching id; an unknown id throws AssertionError.
        for (viewType in ViewType.values()) {
            if (viewType.id == i) {
                return viewType.createViewHolder(viewGroup)
            }
        }
        throw AssertionError("no enum found for the id. you forgot to implement?")
    }

    override fun onBindViewHolder(holder: GalleryFilteringChildAdapter.ChildViewHolder, i: Int) {
        val itemViewType = holder.itemViewType
        for (viewType in ViewType.values()) {
            if (viewType.id == itemViewType) {
                // The branch follows ViewType's declaration order, so reordering the enum changes
                // which branch handles a row.
                when (viewType.ordinal) {
                    0 -> {
                        // These rows bind only when detailItems holds exactly one group; otherwise
                        // the holder keeps its freshly created state.
                        if (filter.detailItems.size != 1) return
                        val checkableHeaderHolder = holder as GalleryFilteringChildAdapter.CheckedItemViewHolder
                        val state = filter.detailItems[0][i] as FilteringState
                        // Label and count in one string; for example, label RAW with count 12
                        // reads "RAW ( 12 )".
                        val str = "${state.label} ( ${state.count} )"
                        val textView = checkableHeaderHolder.checkedText
                        textView.text = str
                        textView.setOnTouchListener(TouchDebounceListener(8))
                        textView.setOnClickListener(SelectClickListener(this, i, 1))
                        // Checked when the first group's selected list contains this state's
                        // value.
                        textView.isChecked = (filter.selectedItems[0] as List<*>).contains(state.value)
                    }
                    1 -> {
                        if (filter.detailItems.size != 1) return
                        val listHeaderHolder = holder as GalleryFilteringChildAdapter.SelectedItemViewHolder
                        val bindingState = filter.detailItems[0][i] as FilteringState
                        val str2 = "${bindingState.label} ( ${bindingState.count} )"
                        val headerText = listHeaderHolder.selectedText
                        headerText.text = str2
                        headerText.setOnTouchListener(TouchDebounceListener(7))
                        headerText.setOnClickListener(SelectClickListener(this, i, 0))
                        // Selected when the first group's selected list contains this state's
                        // value.
                        headerText.isSelected = (filter.selectedItems[0] as List<*>).contains(bindingState.value)
                    }
                    2 -> {
                        val labelHolder = holder as GalleryFilteringChildAdapter.TextItemViewHolder
                        // Text rows show the category's name resource rather than a state.
                        val text = holder.itemView.resources.getString(filter.category.categoryName)
                        labelHolder.labelText.text = text
                    }
                    else -> {
                        val nestedListHolder = holder as GalleryFilteringChildAdapter.SubRecyclerViewHolder
                        val recyclerView = nestedListHolder.subRecyclerView
                        // A new LinearLayoutManager and GalleryFilteringAdapter are made on every
                        // bind, so a rebind discards the nested list's previous adapter.
                        recyclerView.setHasFixedSize(true)
                        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                        val group = filter.itemKeys[i] as String
                        if (group == "EXISTS") {
                            // True only when the EXISTS group's own selected list contains EXISTS.
                            isExistsSelected = (filter.selectedItems[i] as List<*>).contains("EXISTS")
                        }
                        val adapter = GalleryFilteringAdapter(
                            filter.detailItems[i],
                            filter.selectedItems[i],
                            categoryIndex,
                            i,
                            if (group == "EXISTS") true else isExistsSelected,
                            BoundedCache(29, this)
                        )
                        recyclerView.adapter = adapter
                        recyclerView.isNestedScrollingEnabled = false
                    }
                }
                return
            }
        }
        throw AssertionError("no enum found for the id. you forgot to implement?")
    }

    /**
     * With a single key, the count is that key's number of states; otherwise it is one row per
     * key. For example, one key with 5 states gives 5 rows, and three keys give 3 rows.
     */
    override fun getItemCount(): Int {
        if (filter.itemKeys.size == 1) {
            return filter.detailItems[0].size
        }
        return filter.itemKeys.size
    }

}
