/*
 * Wraps the cloud client's Retrofit calls, and a is the only entry point. It loops over call, and
 * errorOf turns a failed response into an ApiError through AwsErrorHelper or LanvoToErrorHelper.
 * Network exceptions become their own errors, which end the loop at once.
 */
package com.google.android.gms.internal.mlkit_vision_face_bundled

import com.belvelia.norvabex.lanvoto.bean.response.DetailErrorResponse
import com.belvelia.norvabex.lanvoto.bean.response.DetailErrorResponse2
import com.belvelia.norvabex.lanvoto.bean.response.SimpleErrorResponse
import com.belvelia.norvabex.lanvoto.constant.ApiError
import com.belvelia.norvabex.lanvoto.constant.AwsErrorHelper
import com.belvelia.norvabex.lanvoto.constant.BaseError
import com.belvelia.norvabex.lanvoto.constant.LanvoToErrorHelper
import com.belvelia.norvabex.lanvoto.constant.NetworkDisconnectedError
import com.belvelia.norvabex.lanvoto.constant.NetworkError
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import lanvoto.client.AwsErrorInfo
import lanvoto.client.Failure
import lanvoto.client.Result2
import lanvoto.client.Success
import network.NetworkInterceptor
import norvabex.lanvoto.RetryDelayCoroutine
import retrofit2.Response

/**
 * Runs one cloud API call and turns its answer into a Result2. An error answer is parsed (storage
 * errors are XML, API errors JSON) and the call is repeated as often as the error's RetryCount
 * allows, one second apart.
 */
object Z4_2 {
    /**
     * With a RetryCount of 2, the call runs up to three times: retries goes 0, 1, 2, and the third
     * failure returns. retries counts repeats, not attempts.
     */
    internal suspend fun a(call: suspend () -> Response<*>): Result2 {
        var retries = 0
        while (true) {
            val error: BaseError = try {
                val response = call()
                // A successful response returns at once with its body, which Retrofit may give as
                // null.
                if (response.isSuccessful) return Success(response.body())
                errorOf(response)
            } catch (e: NetworkInterceptor.Disconnected) {
                NetworkDisconnectedError
            } catch (e: IOException) {
                NetworkError()
            }
            // Only an ApiError is retried. Network errors, or a used-up count, return a Failure
            // carrying the last error.
            if (error !is ApiError || retries >= error.retryCount.count) return Failure(error)
            retries++
            coroutineScope(RetryDelayCoroutine(1.0))
        }
    }

    private fun errorOf(response: Response<*>): ApiError {
        val body = response.errorBody()?.string().orEmpty()
        // A body that opens with "<" after leading blanks is read as an XML storage error.
        if (body.trimStart().startsWith("<")) {
            val info = AwsErrorInfo(tag(body, "Message"), tag(body, "Code"))
            return AwsErrorHelper(info.message, response.code(), info.errorCode).getErrorType()
        }
        // The JSON shapes are tried in turn, and the first non-null field wins. Malformed JSON
        // makes Gson throw, which gives a null message.
        val message = try {
            val gson = Gson()
            gson.fromJson(body, SimpleErrorResponse::class.java)?.error
                ?: gson.fromJson(body, DetailErrorResponse::class.java)?.message
                ?: gson.fromJson(body, DetailErrorResponse2::class.java)?.errors?.message
        } catch (e: RuntimeException) {
            null
        }
        // With no message, the helper gets an empty string along with the HTTP status.
        return LanvoToErrorHelper(message ?: "", response.code()).getErrorType()
    }

    /**
     * The non-greedy match takes the first element's text, even across lines. A missing tag gives
     * an empty string.
     */
    private fun tag(xml: String, name: String): String =
        Regex("<$name>(.*?)</$name>", RegexOption.DOT_MATCHES_ALL).find(xml)?.groupValues?.get(1) ?: ""
}
