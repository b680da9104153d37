/*
 * Generic serializable wrapper for an API reply; isSuccess checks only for code 200, not the
 * success flag.
 */
package com.belvelia.lib.subscribe.remote

import java.io.Serializable

open class ApiResponse<T : Any>(
    open val data: T? = null,
    open val code: Int = -1,
    open val msg: String = "",
    open val success: Boolean = false
) : Serializable {

    fun isSuccess(): Boolean {
        return code == 200
    }

}
