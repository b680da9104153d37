/*
 * Narrows the camera's full handle list to images and related media, tagging each kept handle with
 * an ObjectFormats value. The base GetObjectHandlesAction runs the query from createQuery, builds
 * every handle as UNDEFINED through objectFormat, then passes the list to filter. filter queries
 * each format code that isSupported finds in the session's supportedObjectFormats, using
 * fetchHandles to collect the handles into four sets. Set membership then picks a format for each
 * handle or drops it. Each fetchHandles call is a separate round trip on the same session
 * executor.
 */
package app.camera.actions

import app.action.factories.CameraOperationTable
import camera.ptpclient.Connection
import camera.objecthandle.ObjectHandleInfo
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectHandle
import app.action.factories.CameraSession
import camera.ptpclient.CommandExecutor
import camera.ptpclient.ContainerInfo
import camera.ptpclient.FormatCodeTable
import camera.ptpclient.IntArrayOperation2
import camera.ptpclient.PtpLog

class GetImagesHandlesAction(cameraOperationTable: CameraOperationTable) : GetObjectHandlesAction(cameraOperationTable) {
    override fun filter(list: MutableList<ObjectHandleInfo>): MutableList<ObjectHandleInfo> {
        val formatCodeTable: FormatCodeTable = FormatCodeTable()
        val queryFailedImageList: HashSet<Int> = HashSet()
        // A format is queried only when it is listed as supported. An unsupported or failing query
        // leaves its set empty, so any handle that only that query would have matched is removed
        // below.
        if (isSupported(14337.toShort())) {
            queryFailedImageList.addAll(fetchHandles(ContainerInfo.create2(formatCodeTable.lookup(14337.toShort()))))
        }
        val unknownImageList: HashSet<Int> = HashSet()
        if (isSupported(12288.toShort())) {
            unknownImageList.addAll(fetchHandles(ContainerInfo.create2(
                formatCodeTable.lookup(12288.toShort()))))
        }
        // Handles of this code and of the code above share unknownImageList. Only this code logs
        // when it is not supported.
        if (isSupported(14336.toShort())) {
            unknownImageList.addAll(fetchHandles(ContainerInfo.create2(
                formatCodeTable.lookup(14336.toShort()))))
        } else {
            PtpLog.log("GetImagesHandlesAction", " ObjectFormatCodes.UNKNOWN_IMAGE_OBJECT is not Support Format.")
        }
        val hidImageList: HashSet<Int> = HashSet()
        if (isSupported(12296.toShort())) {
            hidImageList.addAll(
                fetchHandles(
                    ContainerInfo.create2(
                        formatCodeTable.lookup(12296.toShort())
                    )
                )
            )
        }
        // oldMovieList gathers three codes, so a handle returned by any of them is tagged MOV.
        val oldMovieList: HashSet<Int> = HashSet()
        if (isSupported(12301.toShort())) {
            oldMovieList.addAll(
                fetchHandles(
                    ContainerInfo.create2(formatCodeTable.lookup(12301.toShort()))
                )
            )
        }
        if (isSupported((-18046).toShort())) {
            oldMovieList.addAll(
                fetchHandles(
                    ContainerInfo.create2(
                        formatCodeTable.lookup((-18046).toShort())
                    )
                )
            )
        }
        if (isSupported(12299.toShort())) {
            oldMovieList.addAll(
                fetchHandles(
                    ContainerInfo.create2(formatCodeTable.lookup(12299.toShort()))
                )
            )
        }
        // Only handles found by one of the format queries above are kept.
        val removeTarget: ArrayList<ObjectHandleInfo> = ArrayList()
        // The checks run in a fixed order and the first match wins: a handle in both
        // queryFailedImageList and oldMovieList becomes EXIF. Removals are collected and applied
        // after the loop, because removing from list while iterating over it would break the
        // iterator.
        for (info in list) {
            val handle: Int = info.handle
            if (queryFailedImageList.contains(handle)) {
                info.objectFormat = ObjectFormats.EXIF
                continue
            }
            // Membership in unknownImageList is not enough: the handle's formatCode must also
            // equal UNKNOWN_IMAGE_OBJECT. Otherwise the handle falls through to the movie and hid
            // checks and is removed if neither matches.
            if (unknownImageList.contains(handle) && (info.formatCode == ObjectHandle.FileFormat.UNKNOWN_IMAGE_OBJECT.format)) {
                info.objectFormat = ObjectFormats.RAW
                continue
            }
            if (oldMovieList.contains(handle)) {
                info.objectFormat = ObjectFormats.MOV
                continue
            }
            if (hidImageList.contains(handle)) {
                info.objectFormat = ObjectFormats.WAV
                continue
            }
            removeTarget.add(info)
        }
        // Mutates and returns the same list object, which the base class then stores as its
        // handles.
        list.removeAll(removeTarget)
        return list
    }

    override fun createQuery(): ContainerInfo {
        return ContainerInfo.create()
    }

    /**
     * Every handle starts as UNDEFINED, and filter overwrites the value for each handle it keeps.
     */
    override fun objectFormat(): ObjectFormats {
        return ObjectFormats.UNDEFINED
    }

    /**
     * Runs one handle query on the session executor and returns the handles as a set. A missing
     * connection, a FAILED response or any other result is logged and yields an empty set rather
     * than an error, so the action still succeeds with fewer handles.
     */
    fun fetchHandles(containerInfo: ContainerInfo): HashSet<Int> {
        val connection: CameraSession = this.connection
        val session: Connection? = connection.connection
        if (session == null) {
            PtpLog.log("GetImagesHandlesAction", "uninitialized connection error")
            return HashSet()
        }

        val operation: IntArrayOperation2 = IntArrayOperation2(session, containerInfo)
        val result: CommandExecutor.ExecutionResult = connection.executor.execute(operation)

        when (result) {
            CommandExecutor.ExecutionResult.SUCCESS -> {
                val exists: HashSet<Int> = HashSet()
                for (value in operation.values) {
                    exists.add(value)
                }

                return exists
            }
            CommandExecutor.ExecutionResult.FAILED -> {
                PtpLog.log(
                    "GetImagesHandlesAction",
                    String.format("failed GetObjectHandles command (ResponseCode = 0x%04X)", operation.responseCode)
                )

                return HashSet()
            }
            else -> {
                PtpLog.log("GetImagesHandlesAction", "thread error GetObjectHandles command")
                return HashSet()
            }
        }
    }

    /**
     * Holds the CameraSession monitor while reading supportedObjectFormats, matching any other
     * code that locks the same object.
     */
    fun isSupported(code: Short): Boolean {
        val connection: CameraSession = this.connection
        synchronized(connection) { return connection.supportedObjectFormats.contains(code) }
    }
}
