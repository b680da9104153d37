/*
 * Adapts OkHttp WebSocket callbacks in two modes chosen by the constructor. The two-argument
 * constructor (type 0) serves a HeartBeatController: any failure or close raises the shared
 * BooleanRef so its owner can see the socket is gone. In that mode each incoming frame is reported
 * as a response, and a status_updated event is mapped to an OperationalStatus for the owner's
 * listener. The no-argument constructor (type 1) passes every callback to delegate, which must
 * then be a WebSocketListener or null, and closes the HTTP response body after open and failure.
 */
package lanvoto.client

import com.google.gson.JsonSyntaxException
import com.google.gson.Gson
import com.belvelia.norvabex.lanvoto.bean.response.StatusChangedResponse
import com.belvelia.norvabex.lanvoto.constant.OperationalStatus
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlin.jvm.internal.Ref
import okio.ByteString

/**
 * Type 0 marks [flag] on failure or close and reports status updates to the heart beat listener;
 * type 1 forwards every callback to [delegate].
 */
internal class StatusSocketListener : WebSocketListener {
    /**
     * In type 0 this holds the BooleanRef, which this class only ever sets to true and never
     * resets.
     */
    var flag: Any? = null
    /**
     * A HeartBeatController for type 0; for type 1 it stays null unless assigned, and the safe
     * calls then skip forwarding.
     */
    var delegate: Any? = null
    var webSocket: WebSocket? = null
    private var type: Int = 1

    constructor(
            isFailOrClosing: Ref.BooleanRef,
            owner: HeartBeatController
    ) {
        type = 0
        flag = isFailOrClosing
        delegate = owner
    }

    constructor()

    override fun onOpen(webSocket: WebSocket, response: Response) {
        when (type) {
            1 -> {
                (delegate as WebSocketListener?)?.onOpen(webSocket, response)
                // The body is closed after forwarding, so the delegate can still read it first.
                response.body?.close()
            }

            else -> {}
        }
    }


    override fun onFailure(webSocket: WebSocket, exception: Throwable, response: Response?) {
        when (type) {
            0 -> (flag as Ref.BooleanRef).element = true
            else -> {
                (delegate as WebSocketListener?)?.onFailure(webSocket, exception, response)
                response?.body?.close()
            }
        }

    }


    override fun onMessage(
            webSocket: WebSocket,
            text: String
    ) {
        when (type) {
            0 -> {
                val owner = delegate as HeartBeatController
                val detail = owner.callback
                // onResponse fires for every frame before parsing, so even malformed or unrelated
                // messages trigger it.
                detail?.listener?.onResponse()
                try {
                    val statusChangedResponse = Gson()
                            .fromJson(text, StatusChangedResponse::class.java)
                    // Gson returns null for empty text, hence the null check; only
                    // JsonSyntaxException is caught, so other exceptions from parsing or from the
                    // listener propagate to OkHttp.
                    if (statusChangedResponse != null && statusChangedResponse.event == "status_updated") {
                        val detail = owner.callback
                        detail?.let { detail ->
                            statusChangedResponse.payload?.let {
                                // A payload that OperationalStatus.lookup does not recognise
                                // yields null and is dropped; for example,
                                // {"event":"status_updated","payload":X} calls onStatusChanged
                                // only if lookup(X) is non-null.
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
                val owner = delegate as WebSocketListener?
                owner?.onMessage(webSocket, text)
            }
        }

    }


    override fun onMessage(
            webSocket: WebSocket,
            bytes: ByteString
    ) {
        when (type) {
            0 -> {
                val owner = delegate as HeartBeatController
                val detail = owner.callback
                detail?.listener?.onResponse()
                try {
                    val statusChangedResponse = Gson()
                            .fromJson(bytes.utf8(), StatusChangedResponse::class.java)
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
                val text = String(bytes.toByteArray(), Charsets.UTF_8)
                // The original ByteString is forwarded, not a decoded string.
                val owner = delegate as WebSocketListener?
                owner?.onMessage(webSocket, bytes)
            }
        }
    }


    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        when (type) {
            // Failure, closing and closed all set the same flag, so the owner cannot tell them
            // apart.
            0 -> (flag as Ref.BooleanRef).element = true
            else -> {
                val owner = delegate as WebSocketListener?
                owner?.onClosed(webSocket, code, reason)
            }
        }
    }



    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        when (type) {
            0 -> (flag as Ref.BooleanRef).element = true
            else -> {
                val owner = delegate as WebSocketListener?
                owner?.onClosing(webSocket, code, reason)
            }
        }
    }
}
