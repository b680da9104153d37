/*
 * Drives drag-to-reorder for three list screens, with kind choosing which fragment type target is
 * cast to; only up and down drags are enabled, and swiping is off. On each move the adapter is
 * notified first, and then the order is saved. Kinds 0 and 1 swap the two entries in the owner's
 * dataSet and write the whole list through ReindexTransaction. Kind 2 passes the items and both
 * positions to SwapItemsTransaction without swapping them here. onSelectedChanged paints a drag
 * border when a drag starts, and clearView puts back the white border when it ends.
 */
package app.callback

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.crop.ui.CropFragment
import app.customInput.DetailFragment
import app.customInput.ReorderableListFragment
import app.realm.store.ReindexTransaction
import app.realm.store.SwapItemsTransaction
import com.belvelia.norvabex.R

/**
 * kind 0 pairs with AiFilterFragment, 1 with ReorderableListFragment, and the else branches with
 * DetailFragment.
 */
class ItemTouchCallback(
    val target: CropFragment,
    val kind: Int,
) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        targetViewHolder: RecyclerView.ViewHolder,
    ): Boolean {
        return when (kind) {
            0 -> {
                // Positions are read from the holders before the adapter is notified, so they are
                // the slots before the move.
                val from = viewHolder.bindingAdapterPosition
                val to = targetViewHolder.bindingAdapterPosition

                val owner2 = target as AiFilterFragment
                owner2.adapter?.notifyItemMoved(from, to)
                val list = owner2.dataSet
                // Example: dataSet [A, B, C] with from 0 and to 2 becomes [C, B, A]; each onMove
                // call swaps exactly one pair.
                val fromItem = list[from]
                list[from] = list[to]
                list[to] = fromItem
                val viewModel = owner2.viewModel
                val dataSet = owner2.dataSet
                val repository = viewModel.aiFilterSettingUseCase.store
                // ReindexTransaction receives the whole swapped list, so every single move
                // rewrites the stored order in one transaction.
                repository.realm.executeTransaction(ReindexTransaction(0, dataSet))
                true
            }
            1 -> {
                val from = viewHolder.bindingAdapterPosition
                val to = targetViewHolder.bindingAdapterPosition

                val owner2 = target as ReorderableListFragment
                owner2.adapter?.notifyItemMoved(from, to)
                val list = owner2.dataSet
                val dataA = list[from]
                list[from] = list[to]
                list[to] = dataA
                val viewModel = owner2.viewModel
                val dataSet = owner2.dataSet
                val repository = viewModel.suggestListRepository
                // Same swap as kind 0, but saved through the view model's suggestListRepository
                // with 1 as the first ReindexTransaction argument.
                repository.realm.executeTransaction(ReindexTransaction(1, dataSet))
                true
            }
            else -> {
                val from = viewHolder.bindingAdapterPosition
                val to = targetViewHolder.bindingAdapterPosition

                val owner2 = target as DetailFragment
                owner2.adapter?.notifyItemMoved(from, to)
                // owner2.items is not changed in this method; the list and both positions go to
                // SwapItemsTransaction.
                val repository = owner2.suggestListRepository
                val allItemsA = owner2.items
                repository.realm.executeTransaction(SwapItemsTransaction(allItemsA, from, to))
                true
            }
        }
    }

    /**
     * Swipe directions are 0 in the constructor, so swipes are never started and this stays empty.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // 2 is the drag state
        when (kind) {
            0 -> {
                // Only the drag state sets the drag border, and clearView restores the normal border.
                if (actionState == 2) {
                    // viewHolder is null when the state returns to idle, and let skips that case.
                    viewHolder?.let {
                        it.itemView?.background =
                            ContextCompat.getDrawable((target as AiFilterFragment).requireContext(), R.drawable.darg_border)
                    }
                }
            }
            1 -> {
                if (actionState == 2) {
                    viewHolder?.let {
                        it.itemView?.background =
                            ContextCompat.getDrawable((target as ReorderableListFragment).requireContext(), R.drawable.darg_border)
                    }
                }
            }
            else -> {
                if (actionState == 2) {
                    viewHolder?.let {
                        it.itemView?.background =
                            ContextCompat.getDrawable((target as DetailFragment).requireContext(), R.drawable.darg_border)
                    }
                }
            }
        }
    }

    /**
     * super runs before the background is reset to the white border, undoing what onSelectedChanged set during the
     * drag.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView?.background =
                    ContextCompat.getDrawable((target as AiFilterFragment).requireContext(), R.drawable.item_white_border)
            }
            1 -> {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView?.background =
                    ContextCompat.getDrawable((target as ReorderableListFragment).requireContext(), R.drawable.item_white_border)
            }
            else -> {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView?.background =
                    ContextCompat.getDrawable((target as DetailFragment).requireContext(), R.drawable.item_white_border)
            }
        }
    }

    /**
     * Kinds 0 and 1 use the base flags. Kind 2 re-reads selectionMode on every call, so toggling it
     * takes effect on the next touch.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return when (kind) {
            2 -> {
                // In selection mode both flag sets are 0, so rows cannot be dragged; otherwise 3
                // is UP (1) plus DOWN (2), matching the constructor's drag directions.
                if ((target as DetailFragment).selectionMode) makeMovementFlags(0, 0)
                else makeMovementFlags(3, 0)
            }
            else -> super.getMovementFlags(recyclerView, viewHolder)
        }
    }
}
