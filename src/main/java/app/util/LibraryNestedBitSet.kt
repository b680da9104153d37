package app.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.checks.Checks
import app.io.ByteSource
import app.jobs.JobHandle
import app.persistence.EventStore
import app.persistence.StoreFunction
import app.priorities.PriorityMapper
import app.tasks.FailureListener
import app.transport.BackendContext
import com.google.android.gms.common.api.d_2
import java.util.concurrent.atomic.AtomicLong

/**
 * Library roles the minifier merged into NestedBitSet (split out of it, left out of the build: nothing in
 * the app creates them): RecyclerView's nested bit set of child flags (type 5), the data transport's
 * next-request time of a backend context (type 4) and its failure records (types 0, 1, 2, 6, 7).
 */
class LibraryNestedBitSet(val type: Int, var value: Long, var next: Any?) : FailureListener,
  StoreFunction<SQLiteDatabase, Any?> {

  /**
   * Type 4 keeps a next-request time in value and its BackendContext in next, as read by apply.
   */
  constructor(value: Long, context: BackendContext) : this(4, value, context)

  /**
   * Type 2 keeps the job in next with value 0; the job must not be null.
   */
  constructor(job: JobHandle) : this(2, 0L, job) {
    Checks.checkNotNull(job)
  }

  constructor(source: ByteSource) : this(1, 262144L, source)

  /**
   * Type 5 is the plain bit set: value holds bits 0 to 63 and next, when present, holds bits from
   * 64 up.
   */
  constructor() : this(5, 0L, null)

  /**
   * Get the bit at index, with a nested structure.
   */
  fun getBit(index: Int): Boolean {
    // Higher indexes create the chained sets on the way, so reading a high bit allocates them.
    if (index < 64) {
      return (value shr index) and 1 == 1L
    }
    ensureNext()
    return (next as LibraryNestedBitSet).getBit(index - 64)
  }

  /**
   * Set the bit at index, with a nested structure.
   */
  fun setBit(index: Int) {
    if (index < 64) {
      value = value or (1L shl index)
    } else {
      ensureNext()
      (next as LibraryNestedBitSet).setBit(index - 64)
    }
  }

  /**
   * Counts number of bits below the index.
   */
  fun countBitsBelow(index: Int): Int {
    // Without a chained set, every index of 64 or more counts all 64 bits of this word.
    val nextSet = next as LibraryNestedBitSet?
    if (nextSet == null) {
      if (index >= 64) {
        return value.countOneBits()
      }
      // For index 0 the mask is 0, so nothing is counted.
      return (value and ((1L shl index) - 1)).countOneBits()
    }
    return if (index < 64) {
      (value and ((1L shl index) - 1)).countOneBits()
    } else {
      // Every bit of this word lies below index, so its full count is added to the rest.
      nextSet.countBitsBelow(index - 64) + value.countOneBits()
    }
  }

  /**
   * Creates the next set when there is none yet.
   */
  fun ensureNext() {
    // Chained sets are always type 5, so bit operations and toString work on them.
    if (next == null) {
      next = LibraryNestedBitSet()
    }
  }

  /**
   * Inserts a bit value into the nested bit set.
   */
  fun insertBit(index: Int, value: Boolean) {
    // Bits at and above index move up one and the old bit 63 carries into bit 0 of the next set.
    // Example: value 0b101, insertBit(1, true) gives 0b1000 or 0b1, then 0b1011.
    if (index < 64) {
      val lastOne = this.value < 0
      val bitsBefore = this.value and ((1L shl index) - 1)
      this.value = ((this.value and (((1L shl index) - 1).inv())) shl 1) or bitsBefore
      if (value) {
        setBit(index)
      } else {
        clearBit(index)
      }
      // A zero carry with no next set needs no new set.
      if (lastOne || next != null) {
        ensureNext()
        (next as LibraryNestedBitSet).insertBit(0, lastOne)
      }
    } else {
      ensureNext()
      (next as LibraryNestedBitSet).insertBit(index - 64, value)
    }
  }

  /**
   * Removes a bit value from the nested bit set.
   */
  fun removeBit(index: Int): Boolean {
    // Example: value 0b1011, removeBit(1) returns true and leaves 0b101.
    if (index < 64) {
      val bit = (1L shl index)
      val value = (this.value and bit) != 0L
      val cleared = this.value and (bit.inv())
      val bitsBefore = bit - 1
      // Bits above the index move down by one, bits below it stay.
      this.value = (cleared and bitsBefore) or (bitsBefore.inv() and cleared).rotateRight(1)
      val nextSet = next as LibraryNestedBitSet?
      if (nextSet != null) {
        // Bit 0 of the next set moves into bit 63 of this word, then is removed from the next set,
        // so the whole chain shifts down by one.
        if (nextSet.getBit(0)) {
          setBit(63)
        }
        nextSet.removeBit(0)
      }
      return value
    }
    ensureNext()
    return (next as LibraryNestedBitSet).removeBit(index - 64)
  }

  /**
   * Sets bit to 0 as index.
   */
  fun clearBit(index: Int) {
    // Clearing past the end of the chain does nothing and creates no set.
    if (index >= 64) {
      (next as LibraryNestedBitSet?)?.clearBit(index - 64)
    } else {
      value = value and (1L shl index).inv()
    }
  }

  /**
   * Resets bit values.
   */
  fun resetBits() {
    // The chained sets are kept but zeroed.
    value = 0L
    (next as LibraryNestedBitSet?)?.resetBits()
  }

  /**
   * Stores the next request time for the transport context, inserting its row when none was updated.
   */
  override fun apply(database: SQLiteDatabase): Any? {
    val encoding = EventStore.DEFAULT_ENCODING
    val values = ContentValues()
    values.put("next_request_ms", value)
    val context = next as BackendContext
    val priority = context.priority
    val args = arrayOf(context.backendName, PriorityMapper.toInt(priority).toString())
    // The row is keyed by backend name and priority; when the update matches no row, the keys are
    // added and the row is inserted.
    if (database.update("transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
      values.put("backend_name", context.backendName)
      values.put("priority", PriorityMapper.toInt(priority))
      database.insert("transport_contexts", null, values)
    }
    return null
  }

  override fun onFailure(exception: Exception) {
    when (type) {
      // Types 0, 6 and 7 expect next to be a TimestampHolder; every other type casts next to d_2.
      0, 6, 7 -> (next as TimestampHolder).timestamp.set(value)
      else -> ((next as d_2).d as AtomicLong).set(value)
    }
  }

  override fun toString(): String {
    if (type != 5) {
      return super.toString()
    }
    // Higher words print first, then "xx", then this word; toBinaryString drops leading zeros of
    // each word.
    next ?: return java.lang.Long.toBinaryString(value)
    return "$next" +
        "xx" +
        java.lang.Long.toBinaryString(value)
  }

}
