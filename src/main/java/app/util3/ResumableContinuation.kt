// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumableContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        var objHelp = this.label
        // ORing in Int.MIN_VALUE sets only the sign bit, so label 1 becomes Int.MIN_VALUE + 1
        // while the low bits keep the state number.
        this.label = objHelp or Int.MIN_VALUE
        // Re-enters awaitResult with a null first argument and this continuation, which now
        // carries the stored outcome and flagged label.
        return ActivityHolder.awaitResult(null, this)
    }

}
