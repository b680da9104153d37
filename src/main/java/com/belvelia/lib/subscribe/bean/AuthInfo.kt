package com.belvelia.lib.subscribe.bean

/**
 * The auth code of a successful Alipay authorization, uploaded to the subscription service.
 */
data class AuthInfo(val authCode: String)
