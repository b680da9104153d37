// Replacement of the subscription service's HTTP API (the server can't be had): it listens on
// 127.0.0.1, keeps each device's state in memory and answers "not subscribed" for every device
// (a success with no subscription) until a test's own call records a subscription. The app reaches
// it when the system property subscription.api.url points at baseUrl.
package subscriptionservice

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class SubscriptionServiceReplacement {

    private class Device {
        var subscription: JsonObject? = null
        var invoice: JsonObject? = null
        var authCode: String? = null
        val cycles = mutableListOf<JsonObject>()
    }

    private val gson = Gson()
    private val devices = ConcurrentHashMap<String, Device>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/api/v1/"

    init {
        server.createContext("/api/v1/") { exchange -> answer(exchange) }
    }

    fun start(): SubscriptionServiceReplacement = apply { server.start() }

    fun stop() = server.stop(0)

    /** For tests only: the device holds a subscription from startDate to expireDate ("yyyy-MM-dd HH:mm:ss"). */
    fun recordSubscription(deviceId: String, startDate: String, expireDate: String, serverTime: String) {
        device(deviceId).subscription = JsonObject().apply {
            addProperty("serverTime", serverTime)
            add("detail", JsonObject().apply {
                addProperty("startDate", startDate)
                addProperty("expireDate", expireDate)
            })
            addProperty("isBound", false)
        }
    }

    /** For tests only: adds one paid cycle (amount in cents) to the device's history. */
    fun recordCycle(deviceId: String, amount: Int, startTime: String, endTime: String, validDays: Int) {
        device(deviceId).cycles.add(JsonObject().apply {
            addProperty("amount", amount)
            addProperty("startTime", startTime)
            addProperty("endTime", endTime)
            addProperty("validDays", validDays)
            addProperty("invoiced", false)
        })
    }

    /** For tests only: the invoice details the device has saved (type 1 personal, 2 company). */
    fun recordInvoice(deviceId: String, title: String, type: Int) {
        device(deviceId).invoice = JsonObject().apply {
            addProperty("title", title)
            addProperty("type", type)
        }
    }

    /** The invoice details last saved for the device, as the app sent them. */
    fun savedInvoice(deviceId: String): JsonObject? = device(deviceId).invoice

    private fun device(id: String): Device = devices.getOrPut(id) { Device() }

    private fun answer(exchange: HttpExchange) {
        val device = device(exchange.requestHeaders.getFirst("Device-Id") ?: "")
        val path = exchange.requestURI.path.removePrefix("/api/v1/")
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val post = exchange.requestMethod == "POST"
        val data: Any? = when {
            path == "device/subscription" -> device.subscription
            path == "auth/order-info" || path == "subscriptions" -> "target_id=${System.identityHashCode(device)}"
            path == "auth/upload" && post -> {
                device.authCode = gson.fromJson(body, JsonObject::class.java)?.get("authCode")?.asString
                "uploaded"
            }
            path == "subscriptions/by-auth" -> if (query["authCode"] == device.authCode) "target_id=${System.identityHashCode(device)}" else null
            path == "invoice" && post -> {
                device.invoice = gson.fromJson(body, JsonObject::class.java)
                "saved"
            }
            path == "invoice" -> device.invoice
            path == "invoice/payment-account" -> null
            path == "subscription/history" -> {
                val size = query["size"]?.toIntOrNull() ?: 5
                val page = query["page"]?.toIntOrNull() ?: 1
                val from = ((page - 1) * size).coerceAtMost(device.cycles.size)
                val to = (from + size).coerceAtMost(device.cycles.size)
                mapOf("list" to device.cycles.subList(from, to), "hasMore" to (to < device.cycles.size), "isRefresh" to (page == 1))
            }
            else -> return reply(exchange, 404, mapOf("code" to 404, "msg" to "no such call: $path"))
        }
        reply(exchange, 200, mapOf("code" to 200, "msg" to "", "success" to true, "data" to data))
    }

    private fun reply(exchange: HttpExchange, status: Int, content: Map<String, Any?>) {
        val bytes = gson.toJson(content).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
