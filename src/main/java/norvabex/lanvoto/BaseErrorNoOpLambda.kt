/*
 * A (BaseError) -> Unit callback that ignores every error passed in.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.constant.BaseError

object BaseErrorNoOpLambda : (BaseError) -> Unit {
    override fun invoke(error: BaseError) {}
}
