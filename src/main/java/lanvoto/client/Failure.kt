/*
 * The failing case of Result2, carrying the BaseError that caused it.
 */
package lanvoto.client

import com.belvelia.norvabex.lanvoto.constant.BaseError

internal data class Failure(val data: BaseError) : Result2()
