/*
 * Provides the shared flow for actions that list object handles from a connected camera. runAction
 * sends the ContainerInfo built by the subclass's createQuery as an IntArrayOperation2 and wraps
 * each returned handle in an ObjectHandleInfo tagged with objectFormat. It passes the list through
 * the filter hook, then orders it by capture date using fetchObjectInfo on the first and last
 * entries. The outcome is recorded in state, and the list is read back through resultList after
 * the call.
 */
package app.camera.actions

import app.action.factories.CameraOperationTable
import camera.ptpclient.Connection
import app.ptp.action.ConnectedAction
import results.ActionErrorResult
import results.CancelledOutcome
import results.CommunicationFailedResult
import results.SuccessStatus
import camera.objecthandle.ObjectHandleInfo
import camera.objecthandle.ObjectInfo
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import app.action.factories.CameraSession
import camera.ptpclient.CommandExecutor
import camera.ptpclient.ContainerInfo
import camera.ptpclient.IntArrayOperation2
import camera.ptpclient.ObjectInfoParser
import camera.ptpclient.PropertyListOperation
import camera.ptpclient.PtpLog

abstract class GetObjectHandlesAction(cameraOperationTable: CameraOperationTable) : ConnectedAction(cameraOperationTable) {
    private var handles: MutableList<ObjectHandleInfo> = LinkedList()
    /**
     * Returns the live list rather than a copy. A later runAction clears it, and filter may swap
     * in a different list object.
     */
    val resultList: MutableList<ObjectHandleInfo>
        get() = this.handles

    override fun runAction(): Boolean {
        PtpLog.log("GetObjectHandlesAction", "Execute GetObjectHandlesAction -> call")
        val connection: CameraSession = this.connection
        val session: Connection? = connection.connection
        if (session == null) {
            PtpLog.log("GetObjectHandlesAction", "uninitialized connection error")
            this.state = CommunicationFailedResult.INSTANCE
            return false
        }

        // Clearing here also empties any earlier resultList reference a caller holds, unless
        // filter had replaced that list.
        this.handles.clear()
        val containerInfo: ContainerInfo = createQuery()
        run {
            val param: Array<Any?> = arrayOfNulls(3)
            param[0] = containerInfo.code
            param[1] = containerInfo.containerType
            param[2] = containerInfo.dataIndex
            PtpLog.log(
                "GetObjectHandlesAction",
                String.format("Execute GetObjectHandlesAction -> Parameter[0x%08X, 0x%08X, 0x%08X]", *param)
            )
        }

        val operation: IntArrayOperation2 = IntArrayOperation2(session, containerInfo)
        when (connection.executor.execute(operation)) {
            CommandExecutor.ExecutionResult.SUCCESS -> {
                PtpLog.log("GetObjectHandlesAction", "Execute GetObjectHandlesAction -> success!!")
                for (value in operation.values) {
                    val format: ObjectFormats = objectFormat()
                    val info: ObjectHandleInfo = ObjectHandleInfo(value, format, false)
                    this.handles.add(info)
                }

                this.handles = filter(this.handles)
                // With zero or one handle no order check is needed, so no GetObjectInfo requests
                // are sent. Only the two ends are compared, so the whole list is either flipped or
                // left as it is.
                if (this.handles.size > 1) {
                    val first: ObjectHandleInfo = handles.get(0)
                    val last: ObjectHandleInfo = handles.get(handles.size - 1)
                    val firstInfo: ObjectInfo? = fetchObjectInfo(session, first)
                    val lastInfo: ObjectInfo? = fetchObjectInfo(session, last)
                    // If either info request fails, the list keeps the camera's order.
                    if ((firstInfo != null) && (lastInfo != null)) {
                        val firstDate: Date? = firstInfo.captureDate
                        val lastDate: Date? = lastInfo.captureDate
                        // Reverse a list that runs from older to newer objects.
                        if (if ((firstDate != null) && (lastDate != null)) firstDate.compareTo(lastDate) < 0 else lastDate == null) {
                            Collections.reverse(handles)
                        }
                    }
                }

                this.state = SuccessStatus.INSTANCE
                return true
            }

            CommandExecutor.ExecutionResult.FAILED -> {
                PtpLog.log(
                    "GetObjectHandlesAction",
                    String.format("failed GetObjectHandles command (ResponseCode = 0x%04X)", operation.responseCode)
                )
                // The camera's response code is mapped to an error state for the caller.
                this.state = ActionErrorResult.fromResponseCode(operation.responseCode)
                return false
            }

            else -> {
                PtpLog.log("GetObjectHandlesAction", "thread error GetObjectHandles command")
                // Any result other than SUCCESS or FAILED is treated as a cancellation.
                this.state = CancelledOutcome.INSTANCE
                return false
            }
        }
    }

    /**
     * Sends a property-list request for one handle and parses the reply into ObjectInfo. After
     * logging, it returns null on a FAILED response or any other non-success result.
     */
    fun fetchObjectInfo(session: Connection, handleInfo: ObjectHandleInfo): ObjectInfo? {
        val operation: PropertyListOperation = PropertyListOperation(session, handleInfo.handle)
        when (connection.executor.execute(operation)) {
            CommandExecutor.ExecutionResult.SUCCESS -> {
                return ObjectInfoParser.parseObjectInfo(operation.propertyStore, handleInfo.handle)
            }

            CommandExecutor.ExecutionResult.FAILED -> {
                PtpLog.log(
                    "GetObjectHandlesAction",
                    String.format("failed GetObjectInfo command (ResponseCode = 0x%04X)", operation.responseCode)
                )
                return null
            }

            else -> {
                PtpLog.log("GetObjectHandlesAction", "thread error GetObjectInfo command")
                return null
            }
        }
    }

    /**
     * Hook run after the handles are built; the default keeps every handle. The returned list
     * replaces handles, so an override may edit the list and return it, or return a new one.
     */
    open fun filter(list: MutableList<ObjectHandleInfo>): MutableList<ObjectHandleInfo> {
        return list
    }

    abstract fun createQuery(): ContainerInfo

    abstract fun objectFormat(): ObjectFormats
}
