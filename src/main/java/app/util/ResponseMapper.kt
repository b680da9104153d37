/*
 * Runs a suspend API call and maps each outcome to a ResultState. A successful response whose data
 * is non-null and is not an empty list becomes Success, other successful responses become Empty,
 * and an unsuccessful one becomes Failure with its code and message. Thrown exceptions become
 * Failures chosen by exception type, using a connectivity check for network errors and body
 * parsing for HTTP 400, while cancellation is rethrown rather than mapped.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.core.net.ParseException
import com.belvelia.norvabex.R
import app.binding.Empty
import app.binding.Failure
import app.binding.ResultState
import app.binding.Success
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.belvelia.lib.subscribe.remote.ApiResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.cancellation.CancellationException

suspend fun safeApiCall(block: suspend () -> ApiResponse<*>): ResultState {
	val result = runCatching { block() }
	// CancellationException must propagate so that the calling coroutine is cancelled; without
	// this line, runCatching would turn it into a Failure.
	result.exceptionOrNull()?.let { if (it is CancellationException) throw it }

	return when {
		result.isSuccess -> {
			val response = result.getOrNull()!!
			if (response.isSuccess()) {
				val data = response.data
				// Only a List is checked for emptiness: an empty list gives Empty, while an empty
				// map or string still gives Success.
				if (data != null && (data !is List<*> || data.isNotEmpty())) {
					Success(data)
				} else {
					Empty()
				}
			} else {
				Failure(response.code, response.msg)
			}
		}
		else -> {
			when (val exception = result.exceptionOrNull()) {
				null -> Failure(null, 3)
				is UnknownHostException, is ConnectException, is SocketException -> {
					val context: Context = AppContextHolder.getInstance().context
					// The active network is checked only to separate a host lookup failure while
					// connected (-100) from being offline (-104).
					val connectivityManager =
						AppProvider.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
					val info: NetworkInfo? = connectivityManager?.activeNetworkInfo
					if (info != null && info.isConnected) {
						Failure(-100, "主机地址未知")
					} else {
						Failure(-104, context.getString(R.string.network_error))
					}
				}
				is HttpException -> {
					val code = exception.code()
					// A 400 reads the error body as JSON with code and msg, so
					// {"code":1001,"msg":"bad"} becomes Failure(1001, "bad"); unparsable JSON or a
					// missing field gives a Failure carrying the parser message.
					if (code == 400) {
						val json = exception.response()?.errorBody()?.string()
						if (!json.isNullOrEmpty()) {
							val jsonObject = try {
								JSONObject(json)
							} catch (e: Exception) {
								// This return leaves safeApiCall at once with the parse error,
								// skipping the code and msg lookup.
								return Failure(e.message.toString(), 1)
							}
							try {
								Failure(jsonObject.getInt("code"), jsonObject.getString("msg"))
							} catch (e: JSONException) {
								Failure(e.message.toString(), 1)
							}
						} else {
							Failure("错误请求", 1)
						}
					} else if (code == 401) {
						Failure("未授权或授权过期", 1)
					} else if (code == 403) {
						Failure("请求被拒绝", 1)
					} else if (code in 500..504) {
						Failure("服务器内部错误", 1)
					} else {
						Failure(exception.code(), "网络错误")
					}
				}
				is SSLHandshakeException -> Failure("手机时间不准,无法判断SSL证书是否有效,建议修正时间", 1)
				is JsonParseException, is JSONException, is ParseException, is MalformedJsonException ->
					Failure("数据错误", 1)
				else -> Failure("网络错误", 1)
			}
		}
	}
}
