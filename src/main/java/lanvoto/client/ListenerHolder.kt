/*
 * Holds two replaceable callbacks, onSuccess and onError, which start as UnitResultLambda and
 * BaseErrorNoOpLambda, plus a logger fixed to NoOpAction.
 */
package lanvoto.client

import com.belvelia.norvabex.lanvoto.constant.BaseError
import norvabex.lanvoto.BaseErrorNoOpLambda
import norvabex.lanvoto.NoOpAction
import norvabex.lanvoto.NoOpStaticAction
import norvabex.lanvoto.NoOpSupplier
import norvabex.lanvoto.UnitResultLambda

internal class ListenerHolder(function: NoOpSupplier) {
    var onSuccess: (Nothing) -> Any? = UnitResultLambda
    var onError: (BaseError) -> Unit = BaseErrorNoOpLambda

    init {
        // read but not used
        NoOpStaticAction.ZERO
    }

    val logger: NoOpAction = NoOpAction
}
