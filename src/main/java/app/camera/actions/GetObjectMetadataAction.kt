/*
 * Requests capture-time metadata for camera objects in one GetObjectsMetaDataTransaction and
 * exposes the parsed ObjectDateTime entries through resultList. runAction checks the connection,
 * clears the old results, sends the query and maps the executor's result to state. On success it
 * replaces the stored list with the response's list.
 */
package app.camera.actions

import camera.ptpclient.Connection
import app.ptp.action.ConnectedAction
import results.ActionErrorResult
import results.CancelledOutcome
import results.CommunicationFailedResult
import results.SuccessStatus
import camera.objecthandle.ObjectDateTime
import java.util.LinkedList
import app.action.factories.CameraSession
import camera.ptpclient.CommandExecutor
import camera.ptpclient.ContainerInfo
import camera.ptpclient.GetObjectsMetaDataTransaction
import camera.ptpclient.ObjectsMetaDataList
import camera.ptpclient.PtpLog

class GetObjectMetadataAction(connection: CameraSession) : ConnectedAction(connection) {
    private var metadata: MutableList<ObjectDateTime> = LinkedList()
    val resultList: MutableList<ObjectDateTime>
        get() {
            return this.metadata
        }

    override fun runAction(): Boolean {
        PtpLog.log("v", "GetObjectMetadataAction.call -> start")

        val connection: CameraSession = this.connection
        val session: Connection? = connection.connection
        if (session == null) {
            PtpLog.log("v", "Execute GetObjectMetadataAction -> FAILED by ptpConnection is null")
            this.state = CommunicationFailedResult.INSTANCE
            return false
        }

        this.metadata.clear()
        val query: ContainerInfo = ContainerInfo.create()

        var param: Array<Any?> = arrayOfNulls(3)
        param[0] = query.code
        param[1] = query.containerType
        param[2] = query.dataIndex
        PtpLog.log(
            "v",
            String.format("Execute GetObjectMetadataAction -> Parameter[0x%08X, 0x%08X, 0x%08X]", *param)
        )

        val operation: GetObjectsMetaDataTransaction =
            GetObjectsMetaDataTransaction(session, query)
        val result: CommandExecutor.ExecutionResult? = connection.executor.execute(operation)
        // The executor result here is nullable, and a null is handled like a cancellation before
        // the when below.
        if (result == null) {
            PtpLog.log("v", "Execute GetObjectMetadataAction -> FAILED by returns null. something wrong")
            this.state = CancelledOutcome.INSTANCE
            return false
        }

        when (result) {
            // SUCCESS only logs, then falls through to read the response after the when; every
            // other branch returns false.
            CommandExecutor.ExecutionResult.SUCCESS -> {
                PtpLog.log("v", "Execute GetObjectMetadataAction -> SUCCESS!!")
            }

            CommandExecutor.ExecutionResult.FAILED -> {
                PtpLog.log(
                    "v",
                    String.format(
                        "Execute GetObjectMetadataAction -> FAILED (ResponseCode = 0x%04X)",
                        operation.responseCode
                    )
                )
                this.state = ActionErrorResult.fromResponseCode(operation.responseCode)
                return false
            }

            else -> {
                PtpLog.log("v", "Execute GetObjectMetadataAction -> FAILED by thread error")
                this.state = CancelledOutcome.INSTANCE
                return false
            }
        }

        val response: ObjectsMetaDataList? = operation.getResponse()
        // A null response, or a null list inside it, counts as zero objects, so the action still
        // succeeds with an empty list.
        val list: MutableList<ObjectDateTime> = response?.objectsMetaData ?: LinkedList<ObjectDateTime>()

        // State is set to success only after the new list is stored.
        this.metadata = list
        this.state = SuccessStatus.INSTANCE

        param = arrayOfNulls(1)
        param[0] = metadata.size
        PtpLog.log(
            "v",
            String.format("GetObjectMetaDataAction complete! receive %d of responseObjectMetaData", *param)
        )

        return true
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
