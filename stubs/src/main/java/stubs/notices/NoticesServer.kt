// Replacement of the important-notices server (it can't be had): it listens on 127.0.0.1 and
// serves, from the messages published to it, the message index (indexap1.xml: one messageLang
// entry per language with the id of its newest message), each language's message list
// (messagelist/messagelist-ap1-<lang>.xml) and each message file (message/<id>.xml: a messageFile
// element with the release date and title, holding the message text). Release dates are served in
// the server's timestamp form, yyyy-MM-ddTHH:mm:ssZ (a day published alone is served at midnight),
// the one form the app's date parser reads. The app reaches it when the
// system property notices.api.url points at baseUrl.
package stubs.notices

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class NoticesServer {

    class Message(val lang: String, val id: String, val releaseDate: String, val title: String, val text: String)

    private val messages = CopyOnWriteArrayList<Message>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/nms-an/") { exchange -> answer(exchange) }
    }

    fun start(): NoticesServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Publishes one message; the newest of a language is the one published last. */
    fun publish(lang: String, id: String, releaseDate: String, title: String, text: String) {
        messages.add(Message(lang, id, releaseDate, title, text))
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body: String? = when {
            path == "/nms-an/indexap1.xml" -> index()
            path.startsWith("/nms-an/messagelist/messagelist-ap1-") && path.endsWith(".xml") ->
                list(path.removePrefix("/nms-an/messagelist/messagelist-ap1-").removeSuffix(".xml"))
            path.startsWith("/nms-an/message/") && path.endsWith(".xml") ->
                messages.lastOrNull { it.id == path.removePrefix("/nms-an/message/").removeSuffix(".xml") }?.let { file(it) }
            else -> null
        }
        val bytes = (body ?: "").toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/xml; charset=utf-8")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun index(): String {
        val newest = LinkedHashMap<String, Message>()
        messages.forEach { newest[it.lang] = it }
        return buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><messageIndex>")
            newest.values.forEach { append("<messageLang lang=\"").append(esc(it.lang)).append("\" id=\"").append(esc(it.id)).append("\"/>") }
            append("</messageIndex>")
        }
    }

    private fun list(lang: String): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><messageList><messageResource><messageLang>")
        messages.filter { it.lang == lang }.forEach {
            append("<messageUrl lang=\"").append(esc(it.lang)).append("\" id=\"").append(esc(it.id))
                .append("\" releaseDate=\"").append(esc(stamp(it.releaseDate))).append("\" messageTitle=\"").append(esc(it.title))
                .append("\">").append(esc("$baseUrl/nms-an/message/${it.id}.xml")).append("</messageUrl>")
        }
        append("</messageLang></messageResource></messageList>")
    }

    private fun file(message: Message): String =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><messageFile releaseDate=\"" + esc(stamp(message.releaseDate)) +
            "\" messageTitle=\"" + esc(message.title) + "\">" + esc(message.text) + "</messageFile>"

    private fun stamp(date: String) = if (date.contains('T')) date else date + "T00:00:00Z"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
