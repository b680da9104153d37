/*
 * Unpacks a 32-bit object handle: bits 24–25 give the storage slot, bits 27–31 a format code and
 * bits 14–23 an index, which throws for SDRAM. For example 0x2900C000 gives SLOT1, format 5 and
 * index 3.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models

class ObjectHandle(
    val rawValue: Int,
    var objectFormat: ObjectFormats,
    isMTPCard: Boolean
) {
    val storagePosition: StoragePosition = StoragePosition.values().firstOrNull {
        it.position == ((rawValue shr 24) and 0b11)
    } ?: StoragePosition.UNKNOWN
    /**
     * ushr keeps the result in 0–31 even when the top bit is set; shr would give a negative code.
     */
    val formatCode : Int = (rawValue ushr 27)

    init {
        if (isMTPCard) {
            val fileFormat = FileFormat.values().firstOrNull { it.format == formatCode  } ?: FileFormat.UNDEFINED
            // Only for MTP cards is the format taken from the handle; unlisted codes such as DPOF
            // or AVI become UNDEFINED, and MP4 maps to MOV.
            objectFormat = when(fileFormat) {
                FileFormat.UNKNOWN_IMAGE_OBJECT -> ObjectFormats.RAW
                FileFormat.EXIF_JPEG -> ObjectFormats.EXIF
                FileFormat.ASSOCIATION -> ObjectFormats.ASSOCIATION
                FileFormat.WAV -> ObjectFormats.WAV
                FileFormat.TIFF -> ObjectFormats.TIFF
                FileFormat.MP4_CONTAINER -> ObjectFormats.MOV
                FileFormat.MOV -> ObjectFormats.MOV
                else -> ObjectFormats.UNDEFINED
            }
        }
    }

    enum class StoragePosition(val position: Int) {
        UNKNOWN(0),
        SLOT1(1),
        SLOT2(2),
        SDRAM(3)
    }

    enum class FileFormat(val format: Int) {
        UNKNOWN_IMAGE_OBJECT(1),
        ASSOCIATION(2),
        DPOF(3),
        WAV(4),
        EXIF_JPEG(5),
        TIFF(6),
        SCRIPT(7),
        DUST(8),
        AVI(9),
        UNDEFINED(10),
        MOV(11),
        MP4_CONTAINER(12),
    }

    val indexInStorage: Int
        get() {
            storagePosition == StoragePosition.SDRAM && throw IllegalStateException("external storage only.")
            return (rawValue shr 14) and 0x3ff
        }
}
