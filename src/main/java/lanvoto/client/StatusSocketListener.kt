package lanvoto.client

import com.google.android.gms.internal.mlkit_vision_face_bundled.G5
import com.google.gson.JsonSyntaxException
import com.google.gson.h
import com.belvelia.norvabex.lanvoto.bean.response.StatusChangedResponse
import com.belvelia.norvabex.lanvoto.constant.OperationalStatus
import http.Response
import http.WebSocket
import kotlin.jvm.internal.Ref
import okio.ByteString
import text.TextCharsets
import app.websocket.WebSocketHandle

/**
 * Type 0 marks [flag] on failure or close and reports status updates to the heart beat listener;
 * type 1 forwards every callback to [delegate].
 */
internal class StatusSocketListener : G5 {
    /**
     * Untyped so both constructors can share it: a Ref.BooleanRef for type 0, unset for type 1.
     */
    var flag: Any? = null
    /**
     * An ArrayBackingStore for type 0; for type 1 it stays null unless assigned, and the safe
     * calls then skip forwarding.
     */
    var delegate: Any? = null
    private var type: Int = 1

    /**
     * Type 0 shares the flag with the caller, and c, a and b set it to true.
     */
    constructor(
            isFailOrClosing: Ref.BooleanRef,
            owner: ArrayBackingStore
    ) {
        type = 0
        flag = isFailOrClosing
        delegate = owner
    }

    /**
     * Type 1 starts with no delegate, so callbacks do nothing until delegate is assigned.
     */
    constructor()

    override fun f(webSocket: WebSocket, response: Response) {
        when (type) {
            1 -> {
                (delegate as G5?)?.f(webSocket, response)
                // The body is closed after the delegate has seen the response.
                response.body?.close()
            }

            else -> {}
        }
    }


    override fun c(webSocket: WebSocketHandle, exception: Exception, response: Response?) {
        when (type) {
            // Type 0 only raises the flag; nothing is forwarded and the body is not touched.
            0 -> (flag as Ref.BooleanRef).element = true
            else -> {
                (delegate as G5?)?.c(webSocket, exception, response)
                response?.body?.close()
            }
        }

    }


    override fun d(
            webSocket: WebSocketHandle,
            text: String
    ) {
        when (type) {
            0 -> {
                val owner = delegate as ArrayBackingStore
                val detail = owner.callback
                // onResponse fires for every message before parsing, so malformed or unrelated
                // messages reach it too.
                detail?.listener?.onResponse()
                try {
                    // Only a parsed message whose event is status_updated can change status.
                    val statusChangedResponse = h()
                            .c(StatusChangedResponse::class.java, text) as StatusChangedResponse?
                    if (statusChangedResponse != null && statusChangedResponse.event == "status_updated") {
                        val detail = owner.callback
                        detail?.let { detail ->
                            statusChangedResponse.payload?.let {
                                // A payload that lookup maps to null is dropped without notifying
                                // the listener.
                                OperationalStatus.lookup(it)?.also { status ->
                                    detail.listener.onStatusChanged(status)
                                }
                            }
                        }
                    }
                } catch (throwable: JsonSyntaxException) {
                    // malformed messages are ignored
                }
            }
            else -> {
                val owner = delegate as G5?
                owner?.d(webSocket, text)
            }
        }

    }


    override fun e(
            webSocket: WebSocketHandle,
            bytes: ByteString
    ) {
        when (type) {
            0 -> {
                val owner = delegate as ArrayBackingStore
                val detail = owner.callback
                detail?.listener?.onResponse()
                try {
                    // Binary frames are decoded as UTF-8 and then handled exactly like text
                    // messages.
                    val statusChangedResponse = h()
                            .c(StatusChangedResponse::class.java, bytes.utf8()) as StatusChangedResponse?
                    if (statusChangedResponse != null && statusChangedResponse.event == "status_updated") {
                        val detail = owner.callback
                        detail?.let { detail ->
                            statusChangedResponse.payload?.let {
                                OperationalStatus.lookup(it)?.also { status ->
                                    detail.listener.onStatusChanged(status)
                                }
                            }
                        }
                    }
                } catch (throwable: JsonSyntaxException) {
                    // malformed messages are ignored
                }
            }
            else -> {
                val text = String(bytes.toByteArray(), TextCharsets.DEFAULT)
                val owner = delegate as G5?
                owner?.e(webSocket, bytes)
            }
        }
    }


    override fun a(webSocket: WebSocketHandle, code: Int, reason: String) {
        when (type) {
            0 -> (flag as Ref.BooleanRef).element = true
            else -> {
                val owner = delegate as G5?
                owner?.a(webSocket, code, reason)
            }
        }
    }



    override fun b(webSocket: WebSocketHandle, code: Int, reason: String) {
        when (type) {
            0 -> (flag as Ref.BooleanRef).element = true
            else -> {
                val owner = delegate as G5?
                owner?.b(webSocket, code, reason)
            }
        }
    }
}
