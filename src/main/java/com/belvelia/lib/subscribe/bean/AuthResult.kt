package com.belvelia.lib.subscribe.bean

import app.util.AuthResultParser

/**
 * Result of an Alipay authorization: the raw resultStatus, result and memo, and the user_id,
 * auth_code and result_code read out of result.
 */
class AuthResult() {
    var resultStatus: String = ""
    var result: String = ""
    var memo: String = ""
    var userId: String = ""
    var authCode: String = ""
    var resultCode: String = ""

    constructor(rawResult: Map<String, String>) : this() {
        val parsed = AuthResultParser.parseResult(rawResult)
        resultStatus = parsed.resultStatus
        result = parsed.result
        memo = parsed.memo
        userId = parsed.userId
        authCode = parsed.authCode
        resultCode = parsed.resultCode
    }

    val message: String
        get() = memo

    /**
     * Status 9000 is success; with checkResultCode the result_code must also be 200.
     */
    fun isSuccess(checkResultCode: Boolean): Boolean =
        resultStatus == "9000" && (!checkResultCode || resultCode == "200")

    fun getErrorMessage(): String = memo
}
