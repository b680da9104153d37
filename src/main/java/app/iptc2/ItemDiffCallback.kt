/*
 * Compares an old and a new list for DiffUtil, with mode choosing which item type the positions
 * hold. Items match by one key per type: type for suggestion rows, id for the other two types.
 * Contents are compared with equals, and the change payload is a Pair of the old and new text or
 * uploadStatus.
 */
package app.iptc2

import androidx.recyclerview.widget.DiffUtil
import app.data.AlbumSummary
import app.data.LanvoToImageSummary
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import kotlin.Pair

/**
 * mode picks the item type: 0 means SuggestListTemp, 1 means LanvoToImageSummary, and any other
 * value means AlbumSummary. Items of another type throw ClassCastException.
 */
class ItemDiffCallback : DiffUtil.Callback {

    /**
     * This constructor leaves oldItems and newItems unset; both must be assigned before DiffUtil
     * calls any method, or access throws UninitializedPropertyAccessException.
     */
    constructor(mode: Int) : super() {

        this.mode = mode
    }
    lateinit var oldItems: ArrayList<Any>
    lateinit var newItems: ArrayList<Any>

    val mode: Int

    /**
     * This constructor always uses mode 1, so both lists must hold LanvoToImageSummary.
     */
    constructor(oldItems: ArrayList<Any>, newItems: ArrayList<Any>) : super() {

        this.oldItems = oldItems
        this.newItems = newItems

        mode = 1
    }

    /**
     * Every mode compares with equals, so contents count as the same only when the two items are
     * equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return when (mode) {

            0 -> oldItems[oldItemPosition] == newItems[newItemPosition]
            1 -> oldItems[oldItemPosition] == newItems[newItemPosition]
            else -> oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return when (mode) {

            // Suggestion rows match by field type, so the CITY row stays the same item while its
            // text changes.
            0 -> (oldItems[oldItemPosition] as SuggestListTemp).type ==
                    (newItems[newItemPosition] as SuggestListTemp).type
            1 -> (oldItems[oldItemPosition] as LanvoToImageSummary).id ==
                    (newItems[newItemPosition] as LanvoToImageSummary).id
            else -> (oldItems[oldItemPosition] as AlbumSummary).id ==
                    (newItems[newItemPosition] as AlbumSummary).id
        }
    }

    /**
     * DiffUtil asks for this only when areItemsTheSame is true and areContentsTheSame is false;
     * the Pair holds the old value first, then the new one.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =

        when (mode) {

            0 -> Pair((oldItems[oldItemPosition] as SuggestListTemp).text, (newItems[newItemPosition] as SuggestListTemp).text)
            1 -> Pair((oldItems[oldItemPosition] as LanvoToImageSummary).uploadStatus, (newItems[newItemPosition] as LanvoToImageSummary).uploadStatus)
            else -> Pair((oldItems[oldItemPosition] as AlbumSummary).uploadStatus, (newItems[newItemPosition] as AlbumSummary).uploadStatus)
        }

    /**
     * Every mode returns the size of newItems.
     */
    override fun getNewListSize(): Int = when (mode) {

        0 -> newItems.size
        1 -> newItems.size
        else -> newItems.size
    }

    /**
     * Every mode returns the size of oldItems.
     */
    override fun getOldListSize(): Int = when (mode) {

        0 -> oldItems.size
        1 -> oldItems.size
        else -> oldItems.size
    }

}
