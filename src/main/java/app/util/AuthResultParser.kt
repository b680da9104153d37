/*
 * Turns a key/value result map into an AuthResult. It first copies the resultStatus, result and
 * memo entries, then splits the result string on & and takes user_id, auth_code and result_code
 * from those parts, with surrounding quotes removed by stripQuotes.
 */
package app.util

import android.text.TextUtils
import com.belvelia.lib.subscribe.bean.AuthResult

object AuthResultParser {
 fun parseResult(rawResult: Map<String, String>): AuthResult {
		val result = AuthResult()

		// Keys other than the three known ones are ignored, and a key that is absent leaves its
		// field unassigned here.
		for (key in rawResult.keys) {
			when {
				TextUtils.equals(key, "resultStatus") -> {
					result.resultStatus = rawResult[key] ?: ""
				}
				TextUtils.equals(key, "result") -> {
					result.result = rawResult[key] ?: ""
				}
				TextUtils.equals(key, "memo") -> {
					result.memo = rawResult[key] ?: ""
				}
			}
		}

		val resultArrays = result.result
			.split("&")
			.toTypedArray()
		for (resultValue in resultArrays) {
			when {
				resultValue.startsWith("user_id") -> {
					// substring(8) skips the seven letters of user_id plus one separator, so
					// user_id="42" gives "42", which stripQuotes turns into 42.
					result.userId = stripQuotes(resultValue.substring(8))
				}
				resultValue.startsWith("auth_code") -> {
					// 10 is the nine letters of auth_code plus the separator.
					result.authCode = stripQuotes(resultValue.substring(10))
				}
				resultValue.startsWith("result_code") -> {
					// 12 is the eleven letters of result_code plus the separator.
					result.resultCode = stripQuotes(resultValue.substring(12))
				}
			}
		}

		return result
	}

	/**
	 * Removes at most one leading and one trailing double quote, so "abc" becomes abc and ""x""
	 * becomes "x"; empty input is returned as it is.
	 */
	fun stripQuotes(value: String): String {
		var processedValue = value
		if (!TextUtils.isEmpty(processedValue)) {
			// 去掉开头的引号（如果存在）
			if (processedValue.startsWith("\"")) {
				processedValue = processedValue.replaceFirst("\"".toRegex(), "")
			}
			//去掉结尾的引号
			if (processedValue.endsWith("\"")) {
				processedValue = processedValue.substring(0, processedValue.length - 1)
			}
		}
		return processedValue
	}
}
