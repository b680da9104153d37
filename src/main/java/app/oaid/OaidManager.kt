package app.oaid

import callback.MessageCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.URI

/**
 * The important-notices connection (the activity component makes it with kind 14 for the shared
 * view model and the notice screens): downloads the notice files (the message index and the message
 * list) over HTTP. The notices server's address comes from the setting notices.api.url when it is
 * set (scheme, host and port; the path stays the one the caller names).
 */
class OaidManager(@JvmField val kind: Int) {

    /**
     * Downloads one notice file for this connection's screen (same as fetch).
     */
    fun requestUrl(url: String, callback: MessageCallback) {
        fetch(url, callback)
    }

    companion object {
        private val client = OkHttpClient()

        /**
         * Starts the download on a background thread and reports to callback there: onResponse
         * with the body on success, onStatus with the HTTP status (or -1 on an I/O error) otherwise.
         */
        @JvmStatic
        fun fetch(url: String, callback: MessageCallback) {
            Thread {
                val request = Request.Builder().url(serverUrl(url)).build()
                try {
                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            callback.onResponse(response.body?.string())
                        } else {
                            callback.onStatus(response.code)
                        }
                    }
                } catch (e: IOException) {
                    callback.onStatus(-1)
                }
            }.start()
        }

        private fun serverUrl(url: String): String {
            val base = System.getProperty("notices.api.url") ?: return url
            val uri = URI(url)
            return base.trimEnd('/') + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
        }
    }
}
