package io.realm.internal

import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.OverwritingInputMerger
import androidx.work.WorkInfo
import bytes.ByteStringFactory
import app.libversion.BoundedCache
import callback.MessageCallback
import calls.FileSystemAccess
import app.camera.CameraConnectionHandler
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import com.belvelia.norvabex.utils.BuildConfigUtils.BuildFlavor
import descriptors.Classifier
import fields.FieldHolder
import http.Empty
import measure.Measure
import message.NotificationMessage
import model.WorkSpec
import app.oaid.OaidManager
import registry.ComponentRegistry
import solver.Measurer
import app.util3.TypedHolder
import widgets.Widget
import widgets.WidgetContainer
import worker.Constraints
import worker.Data
import worker.TriggerSet
import worker.WorkRequest
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The meaning of first, second and third depends on kind. A kind 15 entry keeps its name in first,
 * its value in second and the next entry in third. A kind 16 builder keeps its head entry in
 * second and its tail in third.
 */
open class b_2 : MessageCallback {
    // Selects which of the behaviours below this instance has
    val kind: Int
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * Leaves all three slots null. Kind 15 entries get their slots from the add methods.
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
     * Only valid on a kind 16 builder, where third is always the last entry. The old tail is
     * linked before third moves. Reversing the order would make the entry point to itself, and
     * toString would never end.
     */
    fun addFloatField(name: String?, value: Float) {
        val valueStr = value.toString()

        // Link a new name/value entry after the current tail
        val field = FieldHolder(15, false)
        (third as b_2).third = field
        third = field
        field.second = valueStr
        field.first = name
    }

    /**
     * Same as addFloatField. The value is stored as its decimal string.
     */
    fun addIntField(value: Int, name: String?) {
        val valueStr = value.toString()

        // Link a new name/value entry after the current tail
        val field = FieldHolder(15, false)
        (third as b_2).third = field
        third = field
        field.second = valueStr
        field.first = name
    }

    /**
     * Stores the value as is; toString expands arrays.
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
     * Kind 9: first is the id, second the WorkSpec and third the tag set, seeded with the worker
     * class name.
     */
    constructor(cls: Class<*>) {
        kind = 9
        third = HashSet<Any?>()
        first = UUID.randomUUID()
        second = WorkSpec((first as UUID).toString(), cls.name)
        (third as HashSet<Any?>).add(cls.name)
        (second as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }
    /**
     * Kind 11 gets a fresh encoded random id and an empty list. Every other kind points both slots
     * at the same empty list.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (this.kind) {
            11 -> {
                val s = UUID.randomUUID().toString()
                first = ByteStringFactory.encode(s)
                second = Empty.DEFAULT
                third = ArrayList<Any?>()
            }
            else -> {
                first = Collections.EMPTY_LIST
                second = first
            }
        }
    }

    /**
     * Kind 16: second is a head entry that toString never prints. third starts on that same entry.
     */
    constructor(first: String?) {
        kind = 16
        second = b_2(15, false)
        third = second
        this.first = first
    }

    /**
     * Kind 12: toString shows the url and headers but not the body.
     */
    constructor(url: String?, headers: Map<*, *>?, body: ByteArray?) {
        kind = 12
        first = url
        second = body
        third = headers
    }

    constructor(componentRegistry: ComponentRegistry?, typedHolder: TypedHolder?) {
        kind = 7
        second = componentRegistry
        third = typedHolder
        first = ConcurrentHashMap<Any?, Any?>()
    }

    constructor(argumentRange: FileSystemAccess, array: Array<List<*>>?, method: Method?) {
        kind = 1
        first = argumentRange
        second = array
        third = method
    }

    constructor(container: WidgetContainer?) {
        kind = 8
        first = ArrayList<Any?>()
        second = Measure()
        third = container
    }

    /**
     * Kind 0: first maps classes to values, printed by toString as ColumnIndices.
     */
    constructor(owner: y_2?, osSchemaInfo: OsSchemaInfo?) {
        kind = 0
        first = ConcurrentHashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
        second = owner
        third = osSchemaInfo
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

    /**
     * Kind 4: parent may be null.
     */
    constructor(classifierDescriptor: Classifier, arguments: List<*>, parent: b_2?) {
        kind = 4
        first = classifierDescriptor
        second = arguments
        third = parent
    }

    /**
     * The minimum sizes are cleared before the resize and restored after it, with negatives
     * restored as 0. For example, a minWidth of -5 comes back as 0. The layout runs on the
     * container in third, not on the argument.
     */
    fun resizeContainer(container: WidgetContainer, i: Int, i2: Int) {
        val dimension = container.minWidth
        val dimension2 = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(i)
        container.setHeight(i2)
        if (dimension < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = dimension
        }
        if (dimension2 < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = dimension2
        }
        (third as WidgetContainer).layout()
    }

    /**
     * Takes the first message whose language is zh-CN, ignoring case. It returns without fetching
     * when there is no match and no stored message, or when the match id equals the first stored
     * messageId. A match against an empty stored list still fetches.
     */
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
        // second must hold NotificationMessageInfoTemp entries.
        val messages = second as List<*>
        if (if (match == null) messages.size <= 0 else messages.size > 0 && match.id == (messages[0] as NotificationMessageInfoTemp).messageId) {
            return
        }
        val build = BuildFlavor.WW
        val downloadMessageListService = TypedHolder(parsed, third as CameraConnectionHandler)
        (first as OaidManager).javaClass
        OaidManager.fetch("https://messages.example/nms-an/messagelist/messagelist-ap1-zh-CN.xml", downloadMessageListService)
    }

    /**
     * Reuses the one Measure in second for every call. behaviours[0] is horizontal and
     * behaviours[1] is vertical. Returns whether the measurer asked for a solver pass.
     */
    fun measureWidget(measurer: Measurer, widget: Widget, i: Int): Boolean {
        val behaviours = widget.dimensionBehaviours
        val horizontal = behaviours[0]
        (second as Measure).horizontalBehavior = horizontal
        val vertical = behaviours[1]
        (second as Measure).verticalBehavior = vertical
        (second as Measure).horizontalDimension = widget.width()
        (second as Measure).verticalDimension = widget.height()
        (second as Measure).measuredNeedsSolverPass = false
        (second as Measure).measureStrategy = i
        val horizontalMatch = horizontal == DimensionBehaviour.MATCH_CONSTRAINT
        val verticalMatch = vertical == DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        // A match-constraint side with a positive ratio and default 4 is measured as FIXED.
        if (horizontalRatio && widget.matchConstraintDefaults[0] == 4) {
            (second as Measure).horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalRatio && widget.matchConstraintDefaults[1] == 4) {
            (second as Measure).verticalBehavior = DimensionBehaviour.FIXED
        }
        measurer.measure(widget, second as Measure)
        widget.setWidth((second as Measure).measuredWidth)
        widget.setHeight((second as Measure).measuredHeight)
        widget.hasBaseline = (second as Measure).measuredHasBaseline
        widget.baselineDistance = (second as Measure).measuredBaseline
        // Recomputed from the distance, so a reported baseline of 0 counts as none.
        widget.hasBaseline = (widget.baselineDistance > 0)
        (second as Measure).measureStrategy = 0
        return (second as Measure).measuredNeedsSolverPass
    }


    /**
     * Expedited specs may only carry network and storage constraints. Content triggers, battery,
     * charging or idle throw IllegalArgumentException. The request takes the current id, spec and
     * tags. The builder then moves to a new id and a spec copy, so later edits do not touch this
     * request's spec. The tag set stays shared with the request.
     */
    fun buildWorkRequest(): WorkRequest {
        val workRequest = WorkRequest(
            first as UUID,
            second as WorkSpec,
            third as HashSet<String?>
        )
        val specConstraints = (second as WorkSpec).constraints
        val hasOtherConstraints = specConstraints.contentUriTriggers.triggers.size > 0 ||
            specConstraints.requiresBatteryNotLow || specConstraints.requiresCharging || specConstraints.requiresDeviceIdle
        if ((second as WorkSpec).expedited && hasOtherConstraints) {
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // Prepare a fresh copy of the spec with a new id for the next build
        first = UUID.randomUUID()
        val tag = WorkSpec.TAG
        val source = second as WorkSpec
        // Every default set here is overwritten from the source below.
        val workSpec = WorkSpec()
        workSpec.state = WorkInfo.State.ENQUEUED
        workSpec.input = Data.EMPTY
        workSpec.output = Data.EMPTY
        workSpec.constraints = Constraints.NONE
        workSpec.backoffPolicy = BackoffPolicy.EXPONENTIAL
        workSpec.backoffDelayDuration = 30000L
        workSpec.scheduleRequestedAt = -1L
        workSpec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        workSpec.id = source.id
        workSpec.workerClassName = source.workerClassName
        workSpec.state = source.state
        workSpec.inputMergerClassName = source.inputMergerClassName
        workSpec.input = Data(source.input)
        workSpec.output = Data(source.output)
        workSpec.initialDelay = source.initialDelay
        workSpec.intervalDuration = source.intervalDuration
        workSpec.flexDuration = source.flexDuration
        val sourceConstraints = source.constraints
        // A new Constraints object, but it shares the source's content URI trigger set.
        val constraintsCopy = Constraints(0)
        constraintsCopy.requiredNetworkType = NetworkType.NOT_REQUIRED
        constraintsCopy.triggerContentUpdateDelay = -1L
        constraintsCopy.triggerMaxContentDelay = -1L
        constraintsCopy.contentUriTriggers = TriggerSet()
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers
        workSpec.constraints = constraintsCopy
        workSpec.runAttemptCount = source.runAttemptCount
        workSpec.backoffPolicy = source.backoffPolicy
        workSpec.backoffDelayDuration = source.backoffDelayDuration
        workSpec.periodStartTime = source.periodStartTime
        workSpec.minimumRetentionDuration = source.minimumRetentionDuration
        workSpec.scheduleRequestedAt = source.scheduleRequestedAt
        workSpec.expedited = source.expedited
        workSpec.outOfQuotaPolicy = source.outOfQuotaPolicy
        second = workSpec
        // The copy takes the new id, not the source's.
        workSpec.id = (first as UUID).toString()
        return workRequest
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                val stringBuilder = java.lang.StringBuilder("ColumnIndices[")
                var index = false
                // Order follows the map's iteration, not insertion. For example,
                // ColumnIndices[Dog->3,Cat->5].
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
                    // deepToString wraps the array once more, so the outer brackets are cut. An
                    // int array {1, 2} gives "[[1, 2]]", printed as "[1, 2]".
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
                // Kinds without a case use the default toString.
                super.toString()
            }
        }
    }
}
