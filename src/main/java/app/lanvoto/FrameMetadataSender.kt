package app.lanvoto

/**
 * Takes a camera image the LanvoTo transfer should send (its object handle and the summary row's
 * id); the settings screen's MultiCallback (kind 25) queues it for upload.
 */
interface FrameMetadataSender {
    fun sendFrameMetadata(tag: Int, length: Long?)
}
