package callback

/**
 * Receives the result of one notices download (OaidManager.fetch): the body text, or the
 * HTTP status (or -1) when the download failed.
 */
interface MessageCallback {
    fun onStatus(status: Int)

    fun onResponse(s: String?)
}
