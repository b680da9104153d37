/*
 * A multi-role callback and value holder whose kind, fixed by the constructor, decides what the
 * three untyped slots hold and how toString renders them. Kind 16 builds a string as a singly
 * linked list of kind 15 name/value nodes: second holds an empty head node, third holds the
 * current tail, and each add method appends after that tail. Kind 12 holds a URL, a body and
 * headers, and kind 0 prints a class-keyed map. onResponse treats the slots as a manager, a stored
 * message list and a connection handler.
 */
package io.realm.internal

import app.libversion.BoundedCache
import callback.MessageCallback
import app.camera.CameraConnectionHandler
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.utils.BuildConfigUtils.BuildFlavor
import message.NotificationMessage
import app.oaid.OaidManager
import app.util3.TypedHolder
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

open class b_2 : MessageCallback {
    // Selects which of the behaviours below this instance has
    val kind: Int
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * The flag is not read; kind 15 nodes made here use first for the name, second for the value
     * and third for the next node.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Needs third to already be a b_2 tail, as the String constructor sets it; the float is stored
     * as text, so 1.5f becomes "1.5".
     */
    fun addFloatField(name: String?, value: Float) {
        val valueStr = value.toString()

        // Link a new name/value entry after the current tail
        val field = b_2(15, false)
        (third as b_2).third = field
        // The old tail is linked before third moves, so entries keep their insertion order.
        third = field
        field.second = valueStr
        field.first = name
    }

    fun addIntField(value: Int, name: String?) {
        val valueStr = value.toString()

        // Link a new name/value entry after the current tail
        val field = b_2(15, false)
        (third as b_2).third = field
        third = field
        field.second = valueStr
        field.first = name
    }

    /**
     * Unlike the other adders, this one keeps the value as is, so toString can expand arrays.
     */
    fun addObjectField(value: Any?, name: String?) {

        // Link a new name/value entry after the current tail
        val field = b_2(15, false)
        (third as b_2).third = field
        third = field
        field.second = value
        field.first = name
    }

    override fun onStatus(status: Int) {
    }

    /**
     * The head node starts out as the tail too, so the first add links straight after it.
     */
    constructor(first: String?) {
        kind = 16
        second = b_2(15, false)
        third = second
        this.first = first
    }

    constructor(url: String?, headers: Map<*, *>?, body: ByteArray?) {
        kind = 12
        first = url
        second = body
        third = headers
    }

    constructor(
        one: List<*>?,
        modulesWhoseInternalsAreVisible: Set<*>,
        directExpectedByDependencies: List<*>,
        allExpectedByDependencies: Set<*>
    ) {
        kind = 5
        first = one
        second = modulesWhoseInternalsAreVisible
        third = directExpectedByDependencies
    }

    override fun onResponse(s: String?) {
        val parsed = BoundedCache(s)
        val downloadMessageList = parsed.messages as ArrayList<*>?
        var match: NotificationMessage? = null
        if (downloadMessageList != null) {
            for (o in downloadMessageList) {
                val messageRemoteInfo = o as NotificationMessage
                if (messageRemoteInfo.language != null && messageRemoteInfo.language.equals("zh-CN", ignoreCase = true)) {
                    match = messageRemoteInfo
                    break
                }
            }
        }
        val messages = second as List<*>
        // Returns early in two cases: no zh-CN message was found and the stored list is empty, or
        // one was found and its id equals the first stored messageId. In every other case the list
        // is fetched.
        if (if (match == null) messages.size <= 0 else messages.size > 0 && match.id == (messages[0] as NotificationMessageInfoTemp).messageId) {
            return
        }
        val build = BuildFlavor.WW
        val downloadMessageListService = TypedHolder(parsed, third as CameraConnectionHandler)
        (first as OaidManager).javaClass
        OaidManager.fetch("https://messages.example/nms-an/messagelist/messagelist-ap1-zh-CN.xml", downloadMessageListService)
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                val stringBuilder = java.lang.StringBuilder("ColumnIndices[")
                // Set after the first entry so that commas go only between entries, giving for
                // example ColumnIndices[Foo->1,Bar->2].
                var index = false
                for ((key, value) in first as ConcurrentHashMap<*, *>) {
                    if (index) {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append((key as Class<*>).simpleName)
                    stringBuilder.append("->").append(value)
                    index = true
                }
                return stringBuilder.append("]").toString()
            }
            12 -> {
                String.format("<UrlConnectionConfigure url=%s headers=%s>", first as String?, third as Map<*, *>?)
            }
            16 -> {
                val stringBuilder = java.lang.StringBuilder(32)
                stringBuilder.append(first as String?)
                stringBuilder.append('{')
                var startValue = second as b_2?
                startValue = startValue!!.third as b_2?
                var str = ""
                while (startValue != null) {
                    val obj = startValue.second
                    stringBuilder.append(str)
                    val name = startValue.first as String?
                    name?.let {
                        stringBuilder.append(it)
                        stringBuilder.append('=')
                    }
                    // Wrapping the array in a one-element array lets deepToString print nested
                    // content; dropping the first and last characters removes the extra brackets,
                    // so [[1, 2]] becomes [1, 2].
                    if (obj != null && obj.javaClass.isArray) {
                        val obj2 = Arrays.deepToString(arrayOf(obj))
                        stringBuilder.append(obj2, 1, obj2.length - 1)
                    } else {
                        stringBuilder.append(obj)
                    }
                    startValue = startValue.third as b_2?
                    str = ", "
                }
                stringBuilder.append('}').toString()
            }
            else -> {
                super.toString()
            }
        }
    }
}
