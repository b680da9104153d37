/*
 * One class plays many unrelated callback and helper roles. Each constructor fixes kind and fills
 * the two shared slots target and delegate, and each method casts those slots back, so calling a
 * method on an instance built for another role fails at the cast. The BSON path runs encode, which
 * installs a ByteOutput in target and a BinaryWriter in delegate, then putObject and the recursive
 * putField, with writeNameIfExpected emitting a field name only when the writer waits for one.
 * onResponse and onFailure branch on kind: 10 drives a WebSocket handshake, any other kind
 * forwards to an ApiCallback.
 */
@file:Suppress("UNCHECKED_CAST")

package app.callbacks

import android.animation.Animator
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.view.KeyEvent
import android.view.animation.Animation
import android.widget.EditText

import androidx.emoji2.text.c_2
import androidx.emoji2.text.k_2
import androidx.emoji2.text.r_2
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.WorkDatabase_Impl

import apicalls.ApiCall
import apicalls.ApiCallback
import apicalls.ApiErrors
import apicalls.ApiResponse
import apicalls.CallWrapper
import apicalls.ClassSource
import apicalls.ExecutorApiCall

import bridge.ResultCallback

import bson.BinaryValue
import bson.BinaryWriter
import bson.DocumentEncoder
import bson.RegexFlags
import bson.RegexValue
import bson.TimestampValue
import bson.WriterContext

import bsoncodecs.TypeClassMap
import bsoncodecs.ValueCodec

import bsonoutput.ByteOutput

import bsonregistry.CodecLookup

import cameralisteners.ImageSearchListener
import cameralisteners.ThumbnailListener

import classfinder.BinaryClass
import classfinder.ClassFinder

import classnames.ClassIdentifier

import com.alipay.android.phone.mrpc.core.ab
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.mlkit_vision_pose_common.N7_2
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.storage.CameraSlotType
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCyclicUploadQueuedFilesUseCase
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.CycleUploadStatus
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToPairingErrorCode
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToUploadErrorCode


import dialogs.DialogAction

import emojimeta.MetadataEntry

import emojispans.SpanCreator

import emojitext.SpanTextWatcher
import emojitext.WatcherEditableFactory

import eventstore.EventStore

import exchange.HttpExchange

import fontcallbacks.FontCallback

import fontfailures.FailureTask

import fonts.FontResult

import lanvoto.LanvoToFragment
import lanvoto.PairingCountdownTask
import lanvoto.PairingDialog
import lanvoto.PairingFinishedTask
import lanvoto.PairingPresenter
import lanvoto.UploadStatusNotifier
import lanvoto.UploadStatusStore
import lanvoto.UploadStatusTask

import app.lanvoto.CyclicUploadListener
import app.lanvoto.PairingListener

import glyphs.GlyphApi
import glyphs.PaintGlyphs

import guard.GuardedSection

import holders.ValueHolder

import httpcalls.HttpCall
import httpcalls.SocketStreams

import httpmodel.HttpResponse
import httpmodel.WebUrl

import httputil.HttpUtil

import imagelist.ImageListListener

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

import metadata.VersionSpec

import app.backend.PendingFilesQuery
import app.backend.UploadQueue

import org.bson.AbstractBsonWriter
import org.bson.BSONObject
import org.bson.BasicBSONObject
import org.bson.BsonBinarySubType
import org.bson.BsonType
import org.bson.codecs.configuration.CodecConfigurationException
import org.bson.json.JsonParseException
import org.bson.types.BSONTimestamp
import org.bson.types.Binary
import org.bson.types.Code
import org.bson.types.CodeWScope
import org.bson.types.Decimal128
import org.bson.types.MaxKey
import org.bson.types.MinKey
import org.bson.types.ObjectId
import org.bson.types.Symbol
import org.json.JSONException
import org.json.JSONObject

import reflectids.ClassIds

import reflectsupport.ClassNameEscaper
import reflectsupport.ReflectClassFinder

import requests.HttpRequest

import roomquery.PooledQuery

import screens.ImageSearchCallback
import screens.ImagesLoadedTask
import screens.ScreenTask
import screens.ShootingScreen
import screens.StorageFragment
import screens.ThumbnailReceiver

import services.CameraService
import services.FrameIoService

import signature.FunctionBuilder
import signature.FunctionInfo
import signature.TypeInfo

import slotformat.SlotErrorListener


import transport.DeliveryContext

import upload.UploadWorker

import uploads.UploadErrorHandler

import util.Checks
import util.ClassLookup
import app.util.LibraryTaskRunnable
import util.TextJoin

import websocket.SocketExtensions
import websocket.WebSocketClient

/**
 * The meaning of target and delegate depends on which constructor built the instance. Each
 * callback method casts them to the types that its constructor stored.
 *//**
 * The library callbacks (Alipay RPC, WorkManager, BSON codecs and writer, emoji2, kotlin-reflect
 * descriptors, Retrofit/OkHttp calls and WebSocket, font loading, transport guard) that the
 * minifier had merged into CallbackDispatcher, kept by their kind numbers. They belong to the
 * library internals, which stay out of the build (see README). target and delegate mean what each
 * constructor stored.
 */
class LibraryCallbacks :
    ClassFinder,
    DocumentEncoder,
    GuardedSection,
    CallWrapper
{
    // Constructors fix it at 0, 14, 28, 20 or 6, take it as given for the database role, or store
    // any value in the generic constructor. Only onFailure and onResponse read it, testing for 10.
    @JvmField
    val kind: Int

    // Holds the role's main object, later cast back as ReflectClassFinder, String, Executor,
    // DeliveryContext, ValueHolder, codec array, c_2, Handler, ApiCall, HttpRequest or ByteOutput
    // depending on the method; encode also overwrites it.
    @JvmField
    var target: Any? = null

    // For encode this doubles as an in-use marker: it must be null on entry, holds the
    // BinaryWriter while a document is written, and is cleared again at the end.
    @JvmField
    var delegate: Any? = null

    // Used for the roles no other constructor covers, such as the ApiCall and ApiCallback pair
    // read by onResponse, the Executor of withCallbackExecutor, or the ResultCallback and string
    // of sendResult; o goes to target and o_ to delegate.
    constructor(kind: Int, o: Any?, o_: Any?) {
        this.kind = kind
        this.target = o
        this.delegate = o_
    }
    constructor(context: Context, appKey: String) {
        this.kind = 0
        delegate = null
        target = null
        // Both services below come from the one object built from context and the same ab instance
        // that received appKey; delegate ends up with the BugTrackMessageService and target with
        // the DataReportService.
        val builder: ab = ab()
        builder.a(appKey)
        val builder_ = com.alipay.android.phone.mrpc.core.h(context)
        delegate = builder_.a(BugTrackMessageService::class.java, builder) as BugTrackMessageService
        target = builder_.a(DataReportService::class.java, builder) as DataReportService
    }
    constructor(database: WorkDatabase_Impl, kind: Int) {
        this.kind = kind
        // Kind 5 builds the InsertionAdapter with 3 and any other kind with 0; either way delegate
        // keeps the database that getDependentWorkIds queries.
        when (kind) {
            5 -> {
                delegate = database
                target = workdao.InsertionAdapter(database, 3)
            }
            else -> {
                delegate = database
                target = workdao.InsertionAdapter(database, 0)
            }
        }
    }
    constructor(codecMap: TypeClassMap, registry: CodecLookup) {
        this.kind = 14
        // The table has 256 slots indexed by BsonType.value and is filled once here, so a registry
        // changed later is not seen by getCodec.
        target = arrayOfNulls<ValueCodec<*>>(256)
        Checks.notNull(codecMap, "bsonTypeClassMap")
        delegate = codecMap
        Checks.notNull(registry, "codecRegistry")
        // Only types for which codecMap names a class get a lookup; the others keep a null slot.
        for (type in codecMap.classes.keys as Set<BsonType>) {
            val mappedClass = codecMap.classFor(type)
            if (mappedClass != null) {
                try {
                    (target as Array<ValueCodec<*>?>)[type.value] = registry.codecFor(mappedClass)
                }
                catch (e: CodecConfigurationException) {
                    // types without a codec stay unmapped
                }
            }
        }
    }
    constructor(repository: N7_2, spanCreator: SpanCreator, glyphChecker: c_2) {
        this.kind = 28
        // hasGlyph later reads glyphChecker back from target.
        delegate = repository
        target = glyphChecker
    }
    constructor(editText: EditText) {
        this.kind = 20
        delegate = editText
        val watcher = SpanTextWatcher(editText)
        target = watcher
        // The watcher is attached before the factory is installed, and target keeps a reference to
        // it.
        editText.addTextChangedListener(watcher)
        if (WatcherEditableFactory.instance == null) {
            val lock: Any = WatcherEditableFactory.LOCK
            synchronized(lock) {
                // The null test is repeated inside the lock so two threads that both saw null
                // still create only one factory.
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // forName with initialize false loads the class without running its static
                        // initializers; the result is kept in changeWatcherClass.
                        WatcherEditableFactory.changeWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    }
                    catch (th: Throwable) {
                        // the change watcher class is optional
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every EditText handled by this constructor gets the same factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }
    constructor(holder: ValueHolder, className: String) {
        this.kind = 6
        // The holder's value is the map that addFunctionDescriptor fills, and className becomes
        // the prefix of each key.
        target = holder
        delegate = className
    }
    override fun findKotlinClass(classId: ClassIdentifier): BinaryClass? {
        val finder: ReflectClassFinder = target as ReflectClassFinder
        finder.components().loader
        val version: VersionSpec = VersionSpec.CURRENT
        // Looks the class up with delegate as the ClassSource and the CURRENT version; a miss
        // returns null, a hit is wrapped by the finder kept in target.
        val found = ClassLookup.findKotlinClass(delegate as ClassSource, classId, version)
        if (found == null) {
            return null
        }
        ClassIds.classIdOf(found.klass).equals(classId)
        return finder.createBinaryClass(found)
    }
    // Writes exactly one BSON value for value, writing name first when the writer expects one.
    // Branches are tried in order and the first match wins, so CodeWScope is tested before Code,
    // its superclass, and keeps its scope.
    fun putField(value: Any?, name: String) {
        // The '_transientFields' key is skipped silently and never reaches the output.
        if ("_transientFields" == name) {
            return
        }
        // A key holding a NUL character throws before anything is written for it.
        if (name.contains("\u0000")) {
            val message: String = TextJoin.join("Document field names can't have a NULL character. (Bad Key: '", name, "')")
            throw IllegalArgumentException(message)
        }
        val writer: BinaryWriter = delegate as BinaryWriter
        // $where with a String value is stored as JavaScript code rather than as a string; a
        // non-String $where value falls through to the normal branches.
        if ("\$where" == name && value is String) {
            val code = Code(value)
            writeNameIfExpected(name)
            writer.writeJavaScript(code.code)
            return
        }
        val flagTable: IntArray = RegexFlags.flagValues
        // null is written as a BSON null instead of being dropped.
        if (value == null) {
            writeNameIfExpected(name)
            writer.writeNull()
            return
        }
        // Dates are stored as their millisecond time value.
        if (value is Date) {
            writeNameIfExpected(name)
            writer.writeDateTime(value.time)
            return
        }
        if (value is Decimal128) {
            writeNameIfExpected(name)
            writer.writeDecimal128(value)
            return
        }
        if (value is Number) {
            writeNameIfExpected(name)
            // Numbers map by type: Int, Short, Byte and AtomicInteger to int32; Long and
            // AtomicLong to int64; Float and Double to double. Any other Number, for example a
            // BigInteger, reaches the throw.
            if (value !is Int && value !is Short && value !is Byte && value !is AtomicInteger) {
                if (value !is Long && value !is AtomicLong) {
                    if (value !is Float && value !is Double) {
                        throw IllegalArgumentException("Can't serialize " + value.javaClass.toString())
                    }
                    writer.writeDouble(value.toDouble())
                    return
                }
                writer.writeInt64(value.toLong())
                return
            }
            writer.writeInt32(value.toInt())
            return
        }
        // A Char is written as a one-character string.
        if (value is Char) {
            val text: String = value.toString()
            writeNameIfExpected(name)
            writer.writeString(text)
            return
        }
        if (value is String) {
            val text: String = value.toString()
            writeNameIfExpected(name)
            writer.writeString(text)
            return
        }
        if (value is ObjectId) {
            writeNameIfExpected(name)
            writer.writeObjectId(value)
            return
        }
        if (value is Boolean) {
            writeNameIfExpected(name)
            writer.writeBoolean(value)
            return
        }
        if (value is Pattern) {
            writeNameIfExpected(name)
            val source: String = value.pattern()
            var flags: Int = value.flags()
            val builder = StringBuilder()
            // Each table entry whose bits are set in flags adds the character at that index and
            // removes those bits, so flags left above zero after the scan mean a bit no entry
            // covers, which throws.
            for (i in 0 until 65535) {
                val table: IntArray = RegexFlags.flagValues
                if ((table[i] and flags) > 0) {
                    builder.append(i.toChar())
                    flags -= table[i]
                }
            }
            if (flags > 0) {
                throw IllegalArgumentException("Some flags could not be recognized.")
            }
            writer.writeRegularExpression(RegexValue(source, builder.toString()))
            return
        }
        // Iterables become arrays in iteration order, each element going back through putField.
        if (value is Iterable<*>) {
            writeNameIfExpected(name)
            writer.writeStartArray()
            // element names are not written inside arrays
            for (element in value) {
                putField(element, 0.toString())
            }
            writer.writeEndArray()
            return
        }
        // A BSONObject becomes an embedded document through putObject.
        if (value is BSONObject) {
            writeNameIfExpected(name)
            putObject(value)
            return
        }
        // Map keys are cast to String, so a non-String key throws ClassCastException partway
        // through the document.
        if (value is Map<*, *>) {
            writeNameIfExpected(name)
            writer.writeStartDocument()
            for (entry in value.entries) {
                val key: String = entry.key as String
                putField(entry.value, key)
            }
            writer.writeEndDocument()
            return
        }
        // Plain byte arrays are written as binary data here, ahead of the general array branch.
        val isByteArray: Boolean = value is ByteArray
        if (isByteArray) {
            writeNameIfExpected(name)
            writer.writeBinaryData(BinaryValue(value as ByteArray))
            return
        }
        // Binary keeps its own subtype byte along with the data.
        if (value is Binary) {
            writeNameIfExpected(name)
            val type: Byte = value.type
            val data: ByteArray = value.data
            writer.writeBinaryData(BinaryValue(type, data))
            return
        }
        if (value is UUID) {
            writeNameIfExpected(name)
            // The 16 bytes hold the most significant half little-endian in 0..7 and the least
            // significant half in 8..15, tagged with the legacy UUID subtype.
            val bytes = ByteArray(16)
            putLongLittleEndian(bytes, 0, value.mostSignificantBits)
            putLongLittleEndian(bytes, 8, value.leastSignificantBits)
            writer.writeBinaryData(BinaryValue(BsonBinarySubType.UUID_LEGACY, bytes))
            return
        }
        // Primitive arrays write their elements directly; String arrays write strings; any other
        // array goes element by element through putField with its index as the name.
        if (value.javaClass.isArray) {
            writeNameIfExpected(name)
            writer.writeStartArray()
            if (value is IntArray) {
                for (element in value) {
                    writer.writeInt32(element)
                }
            }
            else if (value is LongArray) {
                for (element in value) {
                    writer.writeInt64(element)
                }
            }
            else if (value is FloatArray) {
                for (element in value) {
                    writer.writeDouble(element.toDouble())
                }
            }
            else if (value is ShortArray) {
                for (element in value) {
                    writer.writeInt32(element.toInt())
                }
            }
            else if (isByteArray) {
                for (element in value as ByteArray) {
                    writer.writeInt32(element.toInt())
                }
            }
            else if (value is DoubleArray) {
                for (element in value) {
                    writer.writeDouble(element)
                }
            }
            else if (value is BooleanArray) {
                for (element in value) {
                    writer.writeBoolean(element)
                }
            }
            else if (value is Array<*> && value.isArrayOf<String>()) {
                for (element in value as Array<String>) {
                    writer.writeString(element)
                }
            }
            else {
                val length: Int = java.lang.reflect.Array.getLength(value)
                for (i in 0 until length) {
                    putField(java.lang.reflect.Array.get(value, i), i.toString())
                }
            }
            writer.writeEndArray()
            return
        }
        if (value is Symbol) {
            writeNameIfExpected(name)
            writer.writeSymbol(value.symbol)
            return
        }
        if (value is BSONTimestamp) {
            writeNameIfExpected(name)
            // time and inc become the two parts of the timestamp value.
            val time: Int = value.time
            val inc: Int = value.inc
            writer.writeTimestamp(TimestampValue(time, inc))
            return
        }
        if (value is CodeWScope) {
            writeNameIfExpected(name)
            // The scope document is written right after the code, through putObject.
            writer.writeJavaScriptWithScope(value.code)
            putObject(value.scope)
            return
        }
        if (value is Code) {
            writeNameIfExpected(name)
            writer.writeJavaScript(value.code)
            return
        }
        if (value is MinKey) {
            writeNameIfExpected(name)
            writer.writeMinKey()
            return
        }
        // MaxKey is the last accepted type; anything else, for example an arbitrary bean, throws.
        if (value !is MaxKey) {
            throw IllegalArgumentException("Can't serialize " + value.javaClass.toString())
        }
        writeNameIfExpected(name)
        writer.writeMaxKey()
    }
    // Builds {success, random, code, status} with target as random and hands it to the
    // ResultCallback in delegate. With org.json a null value removes its key, so null fields are
    // left out.
    fun sendResult(success: Boolean, code: JSONObject?, status: String?) {
        try {
            (delegate as ResultCallback).onResult(
                JSONObject().put("success", success).put("random", target as String?).put("code", code).put("status", status)
            )
        }
        catch (e: JSONException) {
            // the result is dropped when it cannot be built
        }
    }
    override fun withCallbackExecutor(call: ApiCall): Any {
        // Wraps call so its callbacks run on the Executor in target; with no executor the same
        // call object is returned.
        val executor: Executor? = target as Executor?
        return if (executor == null) call else ExecutorApiCall(executor, call)
    }
    override fun execute(): Any? {
        // Reads the EventStore from the UploadWorker in delegate and returns what the store's
        // transaction yields, cast to Iterable; target supplies the DeliveryContext.
        val store: EventStore = (delegate as UploadWorker).eventStore as EventStore
        return store.inTransaction(m0_2(store, target as DeliveryContext, 19, false)) as Iterable<*>
    }
    fun encode(document: BasicBSONObject): ByteArray {
        val output = ByteOutput()
        // A non-null delegate means an encode is already running or another role's object is
        // stored, so this throws rather than writing two documents into one buffer.
        if (delegate as BinaryWriter? != null) {
            throw IllegalStateException("Performing another operation at this moment")
        }
        target = output
        delegate = BinaryWriter(output)
        putObject(document)
        (delegate as BinaryWriter).closed = true
        delegate = null
        try {
            output.ensureOpen()
            val size: Int = output.position
            val stream = ByteArrayOutputStream(size)
            output.ensureOpen()
            // Only the first position bytes are copied out, so spare buffer capacity is dropped: a
            // 1024-byte buffer at position 22 yields 22 bytes.
            stream.write(output.buffer, 0, output.position)
            return stream.toByteArray()
        }
        catch (e: IOException) {
            throw RuntimeException("should be impossible", e)
        }
    }
    fun addFunctionDescriptor(name: String, descriptor: String, init: (FunctionBuilder) -> Unit) {
        val functionsMap = (target as ValueHolder).value as LinkedHashMap<String, Any?>
        val functionDescriptor = FunctionBuilder(this, name, descriptor)
        // init fills the builder's parameters and return type; the key is delegate, a dot, the
        // name, the escaped parameter descriptors in parentheses, then the return descriptor.
        init.invoke(functionDescriptor)
        val parameters = functionDescriptor.parameters as ArrayList<Pair<*, *>>
        val arrayList = ArrayList<String>(parameters.size)
        for (pair in parameters) {
            arrayList.add(pair.first as String)
        }
        val first: String = functionDescriptor.returnType.first as String
        val str: String = functionDescriptor.name
        val str_1: String = StringBuilder()
            .append(str)
            .append('(')
            .append(arrayList.joinToString("", transform = ClassNameEscaper.INSTANCE))
            .append(')')
            .append(if (first.length > 1) "L" + first + ";" else first)
            .toString()
        val internalName: String = delegate as String
        val key: String = internalName + "." + str_1
        val dexValue: TypeInfo = functionDescriptor.returnType.second as TypeInfo
        // TypeInfo values are collected in parameter order, matching the descriptor's order.
        val arrayList_1 = ArrayList<TypeInfo>(parameters.size)
        for (pair in parameters) {
            arrayList_1.add(pair.second as TypeInfo)
        }
        val function = FunctionInfo(dexValue, arrayList_1, functionDescriptor.extraInfo)
        val entry = Pair(key, function)
        // put replaces an earlier entry with the same key but keeps that key's place in the
        // LinkedHashMap's order.
        functionsMap.put(entry.first, entry.second)
    }
    fun getCodec(type: BsonType): ValueCodec<*> {
        val value: Int = type.value
        // Codecs come from the table filled at construction. A null slot is explained by asking
        // the class map again: either no class is mapped for the type, or the mapped class had no
        // codec.
        val codec: ValueCodec<*>? = (target as Array<ValueCodec<*>?>)[value]
        if (codec == null) {
            val mappedClass = (delegate as TypeClassMap).classFor(type)
            if (mappedClass == null) {
                throw CodecConfigurationException("No class mapped for BSON type " + type + ".")
            }
            throw CodecConfigurationException("Can't find a codec for " + mappedClass + ".")
        }
        return codec
    }
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        // Returns the ids of work specs that list id as prerequisite, in cursor order; no match
        // gives an empty list.
        val query: PooledQuery = PooledQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            // A null id binds SQL NULL, and prerequisite_id=NULL matches no row, so the list comes
            // back empty.
            query.bindNull(1)
        }
        else {
            query.bindString(1, id)
        }
        val database: WorkDatabase_Impl = delegate as WorkDatabase_Impl
        // Querying from the main thread is rejected before the query runs.
        database.assertNotMainThread()
        val cursor: Cursor = database.query(query)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        }
        finally {
            // The cursor is closed and the pooled query released even when reading a row throws.
            cursor.close()
            query.release()
        }
        return list
    }
    fun getValueAs(type: Class<*>): Any? {
        // Converts the value in delegate to type: "42" as Long gives 42L and 7 as Decimal128 gives
        // Decimal128 7, while a Double asked for as Long skips every rule and fails at the final
        // cast.
        val value: Any? = delegate
        try {
            if (Long::class.javaObjectType == type) {
                if (value is Int) {
                    return type.cast(value.toLong())
                }
                if (value is String) {
                    return type.cast(value.toLong())
                }
            }
            else if (Int::class.javaObjectType == type) {
                if (value is String) {
                    return type.cast(value.toInt())
                }
            }
            else if (Double::class.javaObjectType == type) {
                if (value is String) {
                    return type.cast(value.toDouble())
                }
            }
            else if (Decimal128::class.java == type) {
                if (value is Int) {
                    return type.cast(Decimal128(value.toLong()))
                }
                if (value is Long) {
                    return type.cast(Decimal128(value))
                }
                if (value is Double) {
                    val doubleValue: Double = value
                    // NaN and the infinities map to Decimal128's special values. Finite doubles go
                    // through BigDecimal(double), which keeps the exact binary value, so 0.1 gives
                    // its full binary expansion rather than 0.1.
                    return type.cast(
                        if (doubleValue.isNaN()) Decimal128.NaN
                        else if (doubleValue.isInfinite())
                            (if (doubleValue > 0.0) Decimal128.POSITIVE_INFINITY else Decimal128.NEGATIVE_INFINITY)
                        else Decimal128(BigDecimal(doubleValue))
                    )
                }
                if (value is String) {
                    return type.cast(Decimal128.parse(value))
                }
            }
            // Any type without a rule, or a value that needs no conversion, is cast as is.
            return type.cast(value)
        }
        catch (e: Exception) {
            // Cast and parse failures alike surface as JsonParseException naming the value and the
            // type.
            throw JsonParseException(String.format("Exception converting value '%s' to type %s", value, type.name), e)
        }
    }
    fun hasGlyph(text: CharSequence, start: Int, end: Int, metadata: k_2): Boolean {
        // 0 = not checked yet, 1 = no glyph, 2 = glyph present
        if (metadata.c == 0) {
            // Later calls on the same metadata skip the paint check and return the stored answer.
            val checker: c_2 = target as c_2
            val entry: MetadataEntry = metadata.b()
            val offset: Int = entry.fieldOffset(8)
            if (offset != 0) {
                entry.buffer.getShort(offset + entry.position)
            }
            // A per-thread StringBuilder is reused and reset to empty, so concurrent callers never
            // share a buffer.
            val builders = c_2.b as ThreadLocal<StringBuilder>
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder: StringBuilder = builders.get() as StringBuilder
            builder.setLength(0)
            var index: Int = start
            // Copies text from start up to but not including end; start equal to end gives an
            // empty string.
            while (index < end) {
                builder.append(text[index])
                index++
            }
            val paint = checker.a
            val str: String = builder.toString()
            val apiLevel: Int = GlyphApi.level
            // The paint check's answer is stored as 2 or 1 and read back by the return below.
            metadata.c = if (PaintGlyphs.hasGlyph(paint, str)) 2 else 1
        }
        return metadata.c == 2
    }
    fun onFailure(call: HttpCall, e: IOException) {
        // Kind 10 fails the WebSocket with no response. Any other kind passes the failure to the
        // ApiCallback; an error the callback throws goes to ApiErrors.throwIfFatal and is then
        // printed.
        when (kind) {
            10 -> {
                (delegate as WebSocketClient).failWebSocket(e, null)
            }
            else -> {
                try {
                    (delegate as ApiCallback).onFailure(target as ApiCall, e)
                }
                catch (t: Throwable) {
                    ApiErrors.throwIfFatal(t)
                    t.printStackTrace()
                }
            }
        }
    }
    fun onResponse(call: HttpCall, response: HttpResponse) {
        when (kind) {
            10 -> {
                val client: WebSocketClient = delegate as WebSocketClient
                val exchange: HttpExchange? = response.exchange
                val streams: SocketStreams
                try {
                    // The upgrade is checked before streams are taken. On IOException the exchange
                    // body is marked complete, the socket is failed with this response, the
                    // response is closed, and nothing else runs.
                    client.checkUpgradeSuccess(response, exchange)
                    streams = exchange!!.newWebSocketStreams()
                }
                catch (e: IOException) {
                    if (exchange != null) {
                        exchange.bodyComplete(true, true, null)
                    }
                    client.failWebSocket(e, response)
                    HttpUtil.closeQuietly(response)
                    return
                }
                val headers = response.headers
                val size: Int = headers.size()
                var perMessageDeflate = false
                var clientNoContextTakeover = false
                var serverNoContextTakeover = false
                var unexpectedValues = false
                var clientMaxWindowBits: Int? = null
                var serverMaxWindowBits: Int? = null
                // Every Sec-WebSocket-Extensions header, matched case-insensitively, feeds the
                // same flags.
                for (i in 0 until size) {
                    if (headers.name(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                        val header: String = headers.value(i)
                        var pos = 0
                        while (pos < header.length) {
                            // extensionEnd bounds one comma-separated extension and
                            // extensionTokenEnd its name before the first semicolon; pos then
                            // moves past that semicolon into the parameters.
                            val extensionEnd: Int = HttpUtil.delimiterOffset(header, ',', pos)
                            val extensionTokenEnd: Int = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd)
                            val extensionToken: String = HttpUtil.trimSubstring(pos, extensionTokenEnd, header)
                            pos = extensionTokenEnd + 1
                            // Only permessage-deflate is understood; a second occurrence of it, or
                            // any other extension name, sets unexpectedValues.
                            if (extensionToken.equals("permessage-deflate", ignoreCase = true)) {
                                if (perMessageDeflate) {
                                    unexpectedValues = true
                                }
                                // Parameters are read one semicolon-delimited piece at a time up
                                // to the end of this extension; a piece without '=' gets a null
                                // value.
                                while (pos < extensionEnd) {
                                    val parameterEnd: Int = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd)
                                    val equalsIndex: Int = HttpUtil.delimiterOffset(header, '=', pos, parameterEnd)
                                    val parameterName: String = HttpUtil.trimSubstring(pos, equalsIndex, header)
                                    var parameterValue: String?
                                    if (equalsIndex < parameterEnd) {
                                        parameterValue = HttpUtil.trimSubstring(equalsIndex + 1, parameterEnd, header)
                                        // Surrounding double quotes are stripped, so
                                        // server_max_window_bits="12" reads as 12.
                                        if (parameterValue.length >= 2 && parameterValue.startsWith("\"") && parameterValue.endsWith("\"")) {
                                            parameterValue = parameterValue.substring(1, parameterValue.length - 1)
                                        }
                                    }
                                    else {
                                        parameterValue = null
                                    }
                                    pos = parameterEnd + 1
                                    if (parameterName.equals("client_max_window_bits", ignoreCase = true)) {
                                        if (clientMaxWindowBits != null) {
                                            unexpectedValues = true
                                        }
                                        // A window-bits parameter without a numeric value, such as
                                        // client_max_window_bits alone, gives null and marks the
                                        // header unexpected; a repeat of the parameter does too.
                                        clientMaxWindowBits = parameterValue?.toIntOrNull()
                                        if (clientMaxWindowBits == null) {
                                            unexpectedValues = true
                                        }
                                    }
                                    else if (parameterName.equals("client_no_context_takeover", ignoreCase = true)) {
                                        if (clientNoContextTakeover) {
                                            unexpectedValues = true
                                        }
                                        // The no-context-takeover parameters must carry no value;
                                        // a value or a repeat marks the header unexpected.
                                        if (parameterValue != null) {
                                            unexpectedValues = true
                                        }
                                        clientNoContextTakeover = true
                                    }
                                    else if (parameterName.equals("server_max_window_bits", ignoreCase = true)) {
                                        if (serverMaxWindowBits != null) {
                                            unexpectedValues = true
                                        }
                                        serverMaxWindowBits = parameterValue?.toIntOrNull()
                                        if (serverMaxWindowBits == null) {
                                            unexpectedValues = true
                                        }
                                    }
                                    else if (parameterName.equals("server_no_context_takeover", ignoreCase = true)) {
                                        if (serverNoContextTakeover) {
                                            unexpectedValues = true
                                        }
                                        if (parameterValue != null) {
                                            unexpectedValues = true
                                        }
                                        serverNoContextTakeover = true
                                    }
                                    else {
                                        // Any parameter name not handled above marks the header
                                        // unexpected.
                                        unexpectedValues = true
                                    }
                                }
                                perMessageDeflate = true
                            }
                            else {
                                unexpectedValues = true
                            }
                        }
                    }
                }
                val extensions = SocketExtensions(
                    perMessageDeflate,
                    clientMaxWindowBits,
                    clientNoContextTakeover,
                    serverMaxWindowBits,
                    serverNoContextTakeover,
                    unexpectedValues
                )
                // The parsed extensions are stored on the client even when they fail the check
                // below.
                client.extensions = extensions
                // only an optional server window size of 8..15 is accepted
                val extensionsValid: Boolean = !unexpectedValues && clientMaxWindowBits == null &&
                    (serverMaxWindowBits == null || serverMaxWindowBits in 8..15)
                // E.g. "permessage-deflate; server_max_window_bits=10" passes, while
                // server_max_window_bits=16 or any client_max_window_bits fails and closes.
                if (!extensionsValid) {
                    // Queued messages are dropped and the close is requested under the client's
                    // lock; the method then still goes on to set up the reader and writer below.
                    synchronized(client) {
                        client.messageQueue.clear()
                        client.close(1010, "unexpected Sec-WebSocket-Extensions in response header")
                    }
                }
                try {
                    // The name joins the user agent, " WebSocket " and the redacted URL of the
                    // request in target.
                    val name: String = HttpUtil.userAgent + " WebSocket " + ((target as HttpRequest).url as WebUrl).redact()
                    client.initReaderAndWriter(name, streams)
                    // onOpen is called before loopReader starts; an exception from setup, onOpen
                    // or loopReader fails the socket with no response.
                    client.listener.onOpen(client, response)
                    client.loopReader()
                }
                catch (e: Exception) {
                    client.failWebSocket(e, null)
                }
            }
            else -> {
                // Parsing is kept apart from delivery: a parse error goes to onFailure and
                // returns, while an error thrown inside onResponse is only printed, so the
                // callback never receives both.
                val callback: ApiCallback = delegate as ApiCallback
                val apiCall: ApiCall = target as ApiCall
                val parsed: ApiResponse
                try {
                    parsed = apiCall.parseResponse(response)
                }
                catch (e: Throwable) {
                    ApiErrors.throwIfFatal(e)
                    try {
                        callback.onFailure(apiCall, e)
                    }
                    catch (e1: Throwable) {
                        ApiErrors.throwIfFatal(e1)
                        e1.printStackTrace()
                    }
                    return
                }
                try {
                    callback.onResponse(apiCall, parsed)
                }
                catch (e: Throwable) {
                    ApiErrors.throwIfFatal(e)
                    e.printStackTrace()
                }
            }
        }
    }
    fun postResult(result: FontResult) {
        val status: Int = result.status
        val mobaHandler: Handler = target as Handler
        val m: FontCallback = delegate as FontCallback
        // Status 0 posts the typeface to the FontCallback through LibraryTaskRunnable; any other
        // status posts a FailureTask carrying that status. Both go through the Handler in target.
        if (status == 0) {
            mobaHandler.post(LibraryTaskRunnable(m, result.typeface, 19, false))
            return
        }
        mobaHandler.post(FailureTask(status, 1, m))
    }
    fun writeNameIfExpected(name: String) {
        val writer: BinaryWriter = delegate as BinaryWriter
        // A name is written only while the writer waits for one; in any other state it is skipped,
        // so putField can pass index strings for array elements.
        if (writer.state == AbstractBsonWriter.State.NAME) {
            writer.writeName(name)
        }
    }
    fun putObject(document: BSONObject): Int {
        val output: ByteOutput = target as ByteOutput
        output.ensureOpen()
        // Returns the bytes this document added to target's output, e.g. 30 when the position
        // moves from 100 to 130.
        val start: Int = output.position
        (delegate as BinaryWriter).writeStartDocument()
        // "_id" goes first in a top-level document
        if (((delegate as BinaryWriter).context as WriterContext).parentContext == null && document.containsField("_id")) {
            putField(document.get("_id"), "_id")
        }
        for (key in document.keySet() as Set<String>) {
            // _id was already written first at the top level, so it is skipped here; nested
            // documents keep their own key order, _id included.
            if (((delegate as BinaryWriter).context as WriterContext).parentContext == null && key == "_id") {
                continue
            }
            putField(document.get(key), key)
        }
        (delegate as BinaryWriter).writeEndDocument()
        val output_: ByteOutput = target as ByteOutput
        output_.ensureOpen()
        return output_.position - start
    }
    override fun getJavaType(): Type {
        // Serves only instances whose constructor stored a Type in delegate.
        return delegate as Type
    }
    companion object {
        @JvmField
        var instance: LibraryCallbacks? = null

        @JvmField
        var dataReportResult: DataReportResult? = null

        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            // Deletes a whole r_2 span when a key press with no modifiers would remove part of it:
            // a forward delete at the span's start, a backspace at its end, or either with the
            // cursor strictly inside. E.g. span 3..5 with the cursor at 5 and backspace deletes
            // 3..5 and returns true.
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart: Int = Selection.getSelectionStart(editable)
                val selectionEnd: Int = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor counts; a selection or a missing cursor returns false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans: Array<r_2>? = editable.getSpans(selectionStart, selectionEnd, r_2::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart: Int = editable.getSpanStart(span)
                            val spanEnd: Int = editable.getSpanEnd(span)
                            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                                // Only the first matching span is deleted.
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun putLongLittleEndian(bytes: ByteArray, offset: Int, value: Long) {
            // Writes value low byte first into the eight bytes from offset: 0x0102L gives 0x02,
            // 0x01 and then six zero bytes.
            bytes[offset] = (value and 0xffL).toByte()
            bytes[offset + 1] = (value shr 8 and 0xffL).toByte()
            bytes[offset + 2] = (value shr 16 and 0xffL).toByte()
            bytes[offset + 3] = (value shr 24 and 0xffL).toByte()
            bytes[offset + 4] = (value shr 32 and 0xffL).toByte()
            bytes[offset + 5] = (value shr 40 and 0xffL).toByte()
            bytes[offset + 6] = (value shr 48 and 0xffL).toByte()
            bytes[offset + 7] = (value shr 56 and 0xffL).toByte()
        }
    }
}
