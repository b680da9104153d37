package com.belvelia.norvabex.lanvoto.bean.request

/**
 * Sent as the Authorization header, which Retrofit writes with toString().
 */
class AccessTokenRequestParam(private val accessToken: String) {
    override fun toString(): String = "Bearer $accessToken"
}
