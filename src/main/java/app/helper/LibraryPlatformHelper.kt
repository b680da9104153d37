/*
 * Implements several library callback interfaces in one class. Only create reads the type field,
 * and most of the other methods ignore all state. The companion holds static helpers that check
 * the VM name and turn protocol lists into names and length-prefixed bytes, plus a shared instance
 * that nothing here assigns.
 */
package app.helper

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.arch.core.util.Function
import app.camera.CameraErrorListener
import app.camera.CameraSettingChange
import app.inject.ComponentContainer
import app.inject.ComponentFactory
import app.component.ComponentKey
import app.component.ComponentProvider
import app.gson.JsonFactory
import app.listener.DataListener
import app.optional.OptionalModule
import app.query.QueryItem
import app.component.ComponentImpl
import app.component.ComponentMarker
import com.google.gson.internal.ObjectConstructor
import idsupport.status.QueryResult
import idsupport.status.StatusProvider
import idsupport.status.StatusQuery
import okhttp3.Protocol
import app.io.Buffer2
import java.io.EOFException
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * The library roles the minifier merged into PlatformHelper (Firebase component factory, Gson object
 * constructor, device-id status provider and reader, optional-module install listener, OkHttp
 * platform helpers); the app creates none of them. Left out of the build with the library internals
 * they implement.
 */
class LibraryPlatformHelper(val type: Int) : ComponentFactory,
    DataListener, CameraErrorListener, OptionalModule,
    ObjectConstructor<Any>, JsonFactory, StatusProvider,
    Function<Any?, Any?> {

    /**
     * Returns a new, empty, insertion-ordered map on each call.
     */
    override fun construct(): Any = LinkedHashMap<Any?, Any?>()

    /**
     * A nonzero first status code sets flag to -1 and skips the second query. Otherwise the
     * flagged query runs, and a nonzero value sets flag to 1. For example, code 0 with value 3
     * gives flag 1, while a value of 0 leaves flag at its default.
     */
    override fun fetchResult(context: Context, intent: String, query: StatusQuery): QueryResult {
        val result = QueryResult()
        result.code = query.queryStatus(context, intent)
        if (result.code != 0) {
            result.flag = -1
            return result
        }
        result.value = query.queryStatusWithFlag(context, intent, true)
        if (result.value != 0) {
            result.flag = 1
        }
        return result
    }

    /**
     * Null or empty input gives null. Otherwise only the first element, which must be a QueryItem,
     * is converted, and the rest are ignored.
     */
    override fun apply(input: Any?): Any? {
        val list = input as List<*>?
        if (list != null && list.isNotEmpty()) {
            val first = list[0] as QueryItem
            return first.toValue()
        }
        return null
    }

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun report(code: Int, data: Serializable) {}

    /**
     * Returns null for a null context, a null cursor or a cursor with no rows. Only the first row
     * is read.
     */
    override fun readDeviceId(context: Context?): String? {
        if (context == null) return null
        val uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid")
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        var result: String? = null
        if (cursor != null) {
            if (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndex("device_ids_grndid")
                result = cursor.getString(columnIndex)
            }
            cursor.close()
        }
        return result
    }

    override fun onFailure(exception: Exception) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", exception)
    }

    /**
     * Type 2 returns a ComponentKey built with no dependencies. Every other type builds
     * ComponentImpl from the two components it gets from the container.
     */
    override fun create(factory: ComponentContainer): Any {
        return when (type) {
            2 -> ComponentKey()
            else -> {
                val injector = factory.get(ComponentMarker::class.java) as ComponentMarker
                val provider = factory.get(ComponentProvider::class.java) as ComponentProvider
                ComponentImpl(injector, provider)
            }
        }
    }

    override fun onUpdate(error: CameraSettingChange) {}

    override fun onCleared() {}

    companion object {
        @JvmStatic
        fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        /**
         * Drops HTTP_1_0 and keeps the other protocols in their order, then uses each one's
         * toString name.
         */
        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            val filtered = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                names.add(protocol.toString())
            }
            return names
        }

        /**
         * Writes each name after a single byte holding its length. For example, HTTP_2 and
         * HTTP_1_1 become 2 "h2" 8 "http/1.1", which is 12 bytes.
         */
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer2()
            for (p in toProtocolNames(protocols)) {
                buffer.writeByte(p.length)
                buffer.writeUtf8(p)
            }
            return buffer.readByteArray(buffer.size)
        }

        /**
         * A shared, settable instance that starts as null. No code shown here sets it.
         */
        @JvmField
        var instance: LibraryPlatformHelper? = null
    }
}
