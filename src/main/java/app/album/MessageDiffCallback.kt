/*
 * Supplies DiffUtil with list comparisons for two kinds of rows. oldItems and newItems are untyped
 * and must both hold Lists before DiffUtil calls in, or the casts throw. With i set to 0 the
 * elements are MediaItem, and a change between items yields a payload. Any other value of i means
 * AlbumSummary elements and the default payload. Items match by id and count as unchanged when the
 * elements are equal.
 */
package app.album

import androidx.recyclerview.widget.DiffUtil
import app.data.AlbumSummary
import app.data.MediaItem
import java.util.Objects
import kotlin.Pair

class MessageDiffCallback(
    private val i: Int       // 비교 방식을 결정하는 타입 (0 또는 그 외)
) : DiffUtil.Callback() {

    // 비교할 2개의 리스트를 저장할 상자
    var oldItems: Any? = null
    var newItems: Any? = null

    // 새 리스트의 크기
    override fun getNewListSize(): Int {
        // Both branches read the size the same way, so the result does not depend on i.
        return when(i) {
            // 'return newItems.size'
            0 -> {
                val first = newItems as List<*>
                first.size
            }
            // 'return list.size'
            else -> {
                val list = newItems as List<*>
                list.size
            }
        }
    }

    // 이전 리스트의 크기
    override fun getOldListSize(): Int {
        return when(i) {
            // 'return oldItems.size'
            0 -> {
                val first = oldItems as List<*>
                first.size
            }
            // 'return list.size'
            else -> {
                val list = oldItems as List<*>
                list.size
            }
        }
    }

    // 두 항목의 id 비교
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(i) {
            0 -> {
                val first = oldItems as List<*>
                // A ClassCastException is thrown here if the list element is not a MediaItem.
                val itemAAAA = first.get(oldItemPosition) as MediaItem

                val second = newItems as List<*>
                val itemAAAAA = second.get(newItemPosition) as MediaItem

                // Objects.equals is null-safe, so two items whose ids are both null count as the
                // same item.
                Objects.equals(itemAAAA.id, itemAAAAA.id)
            }
            else -> {
                val first = oldItems as List<*>
                val itemAAAA = first.get(oldItemPosition) as AlbumSummary

                val second = newItems as List<*>
                val itemAAAAA = second.get(newItemPosition) as AlbumSummary

                Objects.equals(itemAAAA.id, itemAAAAA.id)
            }
        }
    }

    // 두 항목 전체 비교
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(i) {
            // Relies on the element classes' own equals; with identity equals, only the very same
            // instance counts as unchanged.
            0 -> Objects.equals(
                (oldItems as List<*>)[oldItemPosition],
                (newItems as List<*>)[newItemPosition]
            )

            else -> Objects.equals(
                (oldItems as List<*>)[oldItemPosition],
                (newItems as List<*>)[newItemPosition]
            )
        }
    }

    // 변경 페이로드
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return when(i) {
            0 -> {
                val oldPayload = ((this.oldItems as List<*>)[oldItemPosition] as MediaItem).payload
                val newPayload = ((newItems as List<*>)[newItemPosition] as MediaItem).payload

                // For example, old payload A and new payload B give Pair(A, B), which DiffUtil
                // passes to the adapter's change notification.
                Pair(oldPayload, newPayload)
            }

            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
