/*
 * Calls cancel on the owner when invoked; both caseIndex branches act alike, and a non-null cause
 * that is not a Throwable fails the cast first.
 */
package app.util3

import functions.OneArgFunction

public class CancelOnThrowable(@JvmField val owner: GalleryItemViewHolder, @JvmField val caseIndex: Int) : OneArgFunction {
    override fun invoke(cause: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val th = cause as Throwable?
                owner.cancel();
                Unit
            }

            else -> {
                val th = cause as Throwable?
                owner.cancel();
                Unit
            }
        }
    }
}
