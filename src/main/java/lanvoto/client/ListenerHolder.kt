package lanvoto.client

import kotlin.jvm.internal.Lambda
import norvabex.lanvoto.BaseErrorNoOpLambda
import norvabex.lanvoto.NoOpAction
import norvabex.lanvoto.NoOpStaticAction
import norvabex.lanvoto.NoOpSupplier
import norvabex.lanvoto.UnitResultLambda

/**
 * Both callbacks start with default lambdas, so neither is ever unset.
 */
class ListenerHolder(function: NoOpSupplier) {
    var onSuccess: Lambda<*> = BaseErrorNoOpLambda
    var onFailure: Lambda<*> = UnitResultLambda

    init {
        // read but not used
        NoOpStaticAction.VALUE
    }

    val logger: NoOpAction = NoOpAction
}
