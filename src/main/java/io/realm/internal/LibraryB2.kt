/*
 * Holds three untyped slots, first, second and third, whose meaning depends on the constructor
 * that built the object, and kind records which one it was. Kind 9 is a WorkManager request
 * builder with id, spec and tags. Kind 11 holds an encoded random UUID, Empty.DEFAULT and a list,
 * and kind 7 holds a concurrent map, a component registry and a holder. Kind 1 holds an argument
 * range, kind 8 a ConstraintLayout measure helper, kind 0 a schema index holder and kind 4 type
 * arguments with a parent. Each method casts the slots to the types its kind stores there, so a
 * kind-8 method called on a kind-9 object throws ClassCastException.
 */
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
 * The library roles (WorkManager request builder, protobuf id list, Firebase component registry,
 * reflective argument ranges, ConstraintLayout measurer, Realm column indices, kotlin-reflect type
 * arguments) that the minifier had merged into b_2, in the same slots. They belong to the library
 * internals, which stay out of the build (see README).
 */
class LibraryB2 {
    /**
     * This is fixed by the constructor. The Int constructor takes any value, and every other
     * constructor sets its own constant.
     */
    val kind: Int
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * Kind 9 takes a random UUID as the request id and a WorkSpec keyed by that UUID's string and
     * the worker class name. Its tag set starts with that class name, and the spec's input merger
     * is OverwritingInputMerger.
     */
    constructor(cls: Class<*>) {
        kind = 9
        third = HashSet<Any?>()
        first = UUID.randomUUID()
        second = WorkSpec((first as UUID).toString(), cls.name)
        (third as HashSet<Any?>).add(cls.name)
        (second as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }
    constructor(kind: Int) {
        this.kind = kind
        // Any value other than 11 stores one shared empty list in both first and second and leaves
        // third null.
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
     * Kind 7 starts with an empty concurrent map in first, alongside the registry and the holder
     * passed in.
     */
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
     * Kind 0 starts with an empty concurrent map in first and keeps the owner and the schema info.
     * Either of these may be null.
     */
    constructor(owner: y_2?, osSchemaInfo: OsSchemaInfo?) {
        kind = 0
        first = ConcurrentHashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
        second = owner
        third = osSchemaInfo
    }
    /**
     * Kind 4 keeps a parent LibraryB2, which may be null, in third, so argument lists can chain
     * outward.
     */
    constructor(classifierDescriptor: Classifier, arguments: List<*>, parent: LibraryB2?) {
        kind = 4
        first = classifierDescriptor
        second = arguments
        third = parent
    }
    /**
     * Saves the container's minimum width and height and zeroes them while the new size i by i2 is
     * set. It then restores them, turning negatives into 0, so a saved -1 comes back as 0 and a
     * saved 120 as 120. The layout that follows runs on the container held in third, not on the
     * argument.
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
     * Fills the single Measure in second with the widget's behaviours, its current size and
     * strategy i, and asks measurer for a size. It copies the measured size and baseline back to
     * the widget and returns whether the measurer asked for a solver pass. Calls share that one
     * Measure, so they must not overlap.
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
        // A MATCH_CONSTRAINT side with a positive dimension ratio and match default 4 is reported
        // to the measurer as FIXED. For example, a width of MATCH_CONSTRAINT with ratio 1.5 and
        // default 4 is measured as fixed, while the height keeps its own behaviour.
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
        widget.hasBaseline = (widget.baselineDistance > 0)
        (second as Measure).measureStrategy = 0
        return (second as Measure).measuredNeedsSolverPass
    }
    /**
     * The returned request holds the current id, spec and tag set. The method then gives the
     * builder a new UUID and a new spec, so the next build gets its own id, while the tag set
     * stays the same object for both.
     */
    fun buildWorkRequest(): WorkRequest {
        val workRequest = WorkRequest(
            first as UUID,
            second as WorkSpec,
            third as HashSet<String?>
        )
        val specConstraints = (second as WorkSpec).constraints
        // Only content URI triggers, battery-not-low, charging and device idle count here. Network
        // and storage constraints are left out, so an expedited spec that has only those still
        // builds.
        val hasOtherConstraints = specConstraints.contentUriTriggers.triggers.size > 0 ||
            specConstraints.requiresBatteryNotLow || specConstraints.requiresCharging || specConstraints.requiresDeviceIdle
        if ((second as WorkSpec).expedited && hasOtherConstraints) {
            // An expedited spec that also requires charging throws here, before first or second
            // has changed.
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // Prepare a fresh copy of the spec with a new id for the next build
        first = UUID.randomUUID()
        val tag = WorkSpec.TAG
        val source = second as WorkSpec
        // These fields start from defaults and are then overwritten by the values copied from
        // source below.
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
        // The new constraints start empty, and each field is then taken from the source
        // constraints. The content URI trigger set is the same object as the source's.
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
        // The new spec first gets the old id from source and is given the new UUID's string here,
        // matching first. The request already returned keeps the old id and spec.
        workSpec.id = (first as UUID).toString()
        return workRequest
    }
}
