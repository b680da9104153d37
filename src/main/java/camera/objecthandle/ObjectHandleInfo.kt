/*
 * Splits a 32-bit object handle into a format code and a storage position, and keeps them with the
 * raw handle and the caller's object format.
 */
package camera.objecthandle

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectHandle

class ObjectHandleInfo(
    handle: Int,
    objectFormat: ObjectFormats,
    parseFileFormat: Boolean,
) {
    val handle: Int
    /**
     * Starts as the constructor argument and, being a var, can be reassigned later.
     */
    var objectFormat: ObjectFormats = objectFormat
    val storagePosition: ObjectHandle.StoragePosition
    /**
     * Always 0 to 31, because ushr fills with zeros even when the top bit is set; e.g. 0xF8000000
     * gives 31.
     */
    val formatCode: Int

    init {
        this.handle = handle
        // Upper 5 bits indicate file format
        this.formatCode = handle ushr 27
        // Storage position is bits 24-25
        val positionCode = handle ushr 24 and 3

        // positionCode is 0 to 3; e.g. handle 0x02000010 gives 2, and a code that matches no
        // position gives UNKNOWN.
        this.storagePosition = ObjectHandle.StoragePosition
            .values()
            .firstOrNull { it.position == positionCode }
            ?: ObjectHandle.StoragePosition.UNKNOWN

        if (parseFileFormat) {
            val format = ObjectHandle.FileFormat.values()
                .firstOrNull {
                    // The first FileFormat whose format equals formatCode is chosen, and no match
                    // gives UNDEFINED.
                    it.format == formatCode
                }
                ?: ObjectHandle.FileFormat.UNDEFINED
            // The resolved format is not stored
            val resolvedFormat = when (format) {
                ObjectHandle.FileFormat.EXIF_JPEG -> ObjectFormats.UNDEFINED
                ObjectHandle.FileFormat.UNKNOWN_IMAGE_OBJECT -> ObjectFormats.UNDEFINED
                ObjectHandle.FileFormat.ASSOCIATION -> ObjectFormats.UNDEFINED
                ObjectHandle.FileFormat.TIFF -> ObjectFormats.UNDEFINED
                ObjectHandle.FileFormat.MOV -> ObjectFormats.UNDEFINED
                ObjectHandle.FileFormat.MP4_CONTAINER -> ObjectFormats.UNDEFINED
                ObjectHandle.FileFormat.WAV -> ObjectFormats.UNDEFINED
                else -> ObjectFormats.UNDEFINED
            }
        }
    }
}
