package stubs.lanvoto

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Replacement of the LanvoTo cloud API, which can't be had: a small HTTP/1.1 and WebSocket server
 * on 127.0.0.1 that keeps in memory the state it is given (device codes, tokens, the paired
 * device, assets and their chunks) and serves what the client calls: health, device code, token
 * (device-code and refresh grants), revoke, devices/me, assets, chunk upload (PUT to the upload
 * URLs it hands out) and the device socket with its channel join and heart beats.
 * A device code is approved on its second poll. Point the app at it with the system property
 * lanvoto.api.url = [baseUrl].
 */
class LanvoToCloudServer(private val pollInterval: Int = 1) : AutoCloseable {
    class Asset(val name: String, val fileType: String, val size: Long, val chunkSize: Int) {
        val chunks = arrayOfNulls<ByteArray>(if (size == 0L) 1 else ((size + chunkSize - 1) / chunkSize).toInt())
        fun bytes(): ByteArray? = if (chunks.any { it == null }) null else chunks.fold(ByteArray(0)) { a, b -> a + b!! }
    }

    private class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: ByteArray) {
        /** The fields of a multipart/form-data or urlencoded body. */
        fun form(): Map<String, String> {
            val boundary = headers["content-type"]?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() } ?: return parseQuery(String(body))
            return String(body).split("--$boundary").filter { "name=\"" in it }
                .associate { it.substringAfter("name=\"").substringBefore('"') to it.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        }
        fun bearer(): String? = (headers["authorization"] ?: query["Authorization"])?.removePrefix("Bearer ")
    }

    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val gson = Gson()
    private val devicePolls = HashMap<String, Int>()
    private val accessTokens = HashMap<String, Boolean>()
    private val refreshTokens = HashSet<String>()
    private var refusals = 0
    private var refusalCode = "SlowDown"
    private var refusedAsset: String? = null
    private var refusalFrom = 0
    private val sockets = CopyOnWriteArrayList<OutputStream>()
    val deviceId = "device-1"
    var status = "resumed"
        private set
    val assets = LinkedHashMap<String, Asset>()
    val chunkRequests = ArrayList<String>()
    @Volatile var joinedSockets = 0
        private set
    @Volatile var heartBeats = 0
        private set
    @Volatile var closedSockets = 0
        private set
    val baseUrl = "http://127.0.0.1:${server.localPort}/"

    init {
        Thread({ while (!server.isClosed) runCatching { val s = server.accept(); Thread { serve(s) }.apply { isDaemon = true }.start() } }, "lanvoto-cloud").apply { isDaemon = true }.start()
    }

    override fun close() = server.close()

    /** Every access token issued so far stops being accepted, as when its lifetime ends. */
    @Synchronized fun expireAccessTokens() = accessTokens.replaceAll { _, _ -> false }

    /** The next [count] chunk uploads of one asset (the first one refused, of the assets created from the [fromAsset]th on) are refused with the storage error [code] (503). */
    @Synchronized fun refuseChunks(count: Int, code: String, fromAsset: Int = 0) { refusals = count; refusalCode = code; refusedAsset = null; refusalFrom = fromAsset }

    @Synchronized fun isAccessTokenValid(token: String) = accessTokens[token] == true

    @Synchronized fun isRefreshTokenValid(token: String) = token in refreshTokens

    /** Pauses or resumes the device's channel and tells every joined socket. */
    fun setStatus(value: String) {
        status = value
        sockets.forEach { runCatching { sendFrame(it, 1, """{"topic":"devices:$deviceId","event":"status_updated","payload":"$value","ref":null}""".toByteArray()) } }
    }

    private fun serve(socket: Socket): Unit = socket.use {
        val input = socket.getInputStream().buffered()
        val out = socket.getOutputStream()
        val head = readHead(input) ?: return
        val lines = head.split("\r\n")
        val (method, target) = lines[0].split(" ")
        val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val body = ByteArray(headers["content-length"]?.toInt() ?: 0).also { readFully(input, it) }
        val request = Request(method, target.substringBefore('?'), parseQuery(target.substringAfter('?', "")), headers, body)
        if (request.path == "/devices/websocket") return webSocket(request, input, out)
        val (code, answer) = synchronized(this) { route(request) }
        val bytes = answer.toByteArray()
        val type = if (answer.startsWith("<")) "application/xml" else "application/json"
        out.write("HTTP/1.1 $code X\r\nContent-Type: $type\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray() + bytes)
        out.flush()
    }

    private fun route(r: Request): Pair<Int, String> {
        val form by lazy { r.form() } // only the form posts have one; a chunk is raw file bytes
        return when ("${r.method} ${r.path}") {
            "GET /health" -> 200 to "{}"
            "POST /v2/auth/device/code" -> {
                val code = UUID.randomUUID().toString()
                devicePolls[code] = 0
                val userCode = code.take(6).uppercase()
                200 to """{"device_code":"$code","expires_in":600,"interval":$pollInterval,"user_code":"$userCode","verification_uri_complete":"${baseUrl}activate?user_code=$userCode"}"""
            }
            "POST /v2/auth/token" -> when (form["grant_type"]) {
                "urn:ietf:params:oauth:grant-type:device_code" -> {
                    val polls = devicePolls[form["device_code"]] ?: return 400 to """{"error":"expired_token"}"""
                    devicePolls[form["device_code"]!!] = polls + 1
                    if (polls == 0) 400 to """{"error":"authorization_pending"}""" else issueTokens().also { devicePolls.remove(form["device_code"]) }
                }
                "refresh_token" -> if (refreshTokens.remove(form["refresh_token"])) issueTokens() else 400 to """{"error":"invalid_grant"}"""
                else -> 400 to """{"error":"invalid_request"}"""
            }
            "POST /v2/auth/revoke" -> {
                refreshTokens.remove(form["token"])
                accessTokens.clear()
                200 to "{}"
            }
            "GET /v2/devices/me" -> authorized(r) ?: (200 to """{"id":"$deviceId","project":{"name":"Project"},"authorization":{"creator":{"name":"Owner"}},"status":"$status"}""")
            "POST /v2/devices/assets" -> authorized(r) ?: createAsset(gson.fromJson(String(r.body), JsonObject::class.java))
            else -> if (r.method == "PUT" && r.path.startsWith("/upload/")) putChunk(r) else 404 to """{"message":"Not Found"}"""
        }
    }

    /** Null when the bearer token is valid, else the refusal: 401 for an expired token, 403 for any other. */
    private fun authorized(r: Request): Pair<Int, String>? = when (accessTokens[r.bearer()]) {
        true -> null
        false -> 401 to """{"message":"Not Authorized"}"""
        null -> 403 to """{"message":"Forbidden"}"""
    }

    private fun issueTokens(): Pair<Int, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = true
        refreshTokens += refresh
        return 200 to """{"access_token":"$access","refresh_token":"$refresh","expires_in":3600}"""
    }

    private fun createAsset(json: JsonObject): Pair<Int, String> {
        if (status == "paused") return 409 to """{"message":"Channel Paused"}"""
        val size = json["filesize"].asLong
        val chunkSize = json["chunk_size"]?.takeUnless { it.isJsonNull }?.asInt ?: size.toInt().coerceAtLeast(1)
        val id = UUID.randomUUID().toString()
        val asset = Asset(json["name"].asString, json["filetype"].asString, size, chunkSize)
        assets[id] = asset
        return 200 to gson.toJson(mapOf("id" to id, "upload_urls" to asset.chunks.indices.map { "${baseUrl}upload/$id/$it" }))
    }

    private fun putChunk(r: Request): Pair<Int, String> {
        chunkRequests += r.path
        val parts = r.path.split("/")
        if (refusals > 0 && assets.keys.indexOf(parts[2]) >= refusalFrom && (refusedAsset ?: parts[2]) == parts[2]) {
            refusedAsset = parts[2]
            refusals--
            return 503 to "<Error><Code>$refusalCode</Code><Message>Chunk refused</Message></Error>"
        }
        val asset = assets[parts[2]] ?: return 404 to "<Error><Code>NoSuchKey</Code><Message>No such asset</Message></Error>"
        asset.chunks[parts[3].toInt()] = r.body
        return 200 to ""
    }

    private fun webSocket(r: Request, input: InputStream, out: OutputStream) {
        if (synchronized(this) { accessTokens[r.bearer()] } != true) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((r.headers["sec-websocket-key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        try {
            while (true) {
                val (opcode, payload) = readFrame(input) ?: return
                if (opcode == 8) {
                    closedSockets++
                    sendFrame(out, 8, payload)
                    return
                }
                val message = gson.fromJson(String(payload), JsonObject::class.java)
                when (message["event"]?.asString) {
                    "phx_join" -> if (message["topic"]?.asString == "devices:$deviceId") {
                        joinedSockets++
                        sockets += out
                    }
                    "heartbeat" -> heartBeats++
                }
                // Every frame except a close gets an ok phx_reply here, whatever the topic and
                // whether or not the join matched, so joining any topic other than the device's
                // still reads as a success to the client even though the socket is not added to
                // those that receive status_updated; a Phoenix channel server instead answers a
                // join or message on a topic it has no channel for with an error reply whose
                // reason is "unmatched topic".
                sendFrame(out, 1, """{"topic":${message["topic"]},"event":"phx_reply","payload":{"status":"ok"},"ref":${message["ref"]}}""".toByteArray())
            }
        } finally {
            sockets -= out
        }
    }

    private fun sendFrame(out: OutputStream, opcode: Int, payload: ByteArray) = synchronized(out) {
        val header = if (payload.size < 126) byteArrayOf((0x80 or opcode).toByte(), payload.size.toByte())
        else byteArrayOf((0x80 or opcode).toByte(), 126, (payload.size shr 8).toByte(), payload.size.toByte())
        out.write(header + payload)
        out.flush()
    }

    private fun readFrame(input: InputStream): Pair<Int, ByteArray>? {
        val b0 = input.read()
        val b1 = input.read()
        if (b0 < 0 || b1 < 0) return null
        var length = (b1 and 0x7f).toLong()
        if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
        else if (length == 127L) length = (0 until 8).fold(0L) { a, _ -> (a shl 8) or input.read().toLong() }
        val mask = ByteArray(4).also { if (b1 and 0x80 != 0) readFully(input, it) }
        val payload = ByteArray(length.toInt()).also { readFully(input, it) }
        if (b1 and 0x80 != 0) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (b0 and 0x0f) to payload
    }

    private fun readHead(input: InputStream): String? {
        val head = ByteArrayOutputStream()
        while (!head.toString().endsWith("\r\n\r\n")) head.write(input.read().takeIf { it >= 0 } ?: return null)
        return head.toString()
    }

    private fun readFully(input: InputStream, into: ByteArray) {
        var read = 0
        while (read < into.size) read += input.read(into, read, into.size - read).takeIf { it >= 0 } ?: return
    }

    private companion object {
        fun parseQuery(text: String): Map<String, String> = text.split("&").filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
