/*
 * Picasso request handler that turns marked file URIs into video frame bitmaps. When type is 0,
 * canHandleRequest accepts a URI only if its marker parameter is true. load then removes the
 * marker, reads the path and returns a copy of the frame from MediaUtils as a disk load. Any other
 * type claims every request, but its load throws.
 */
package app.gallery.ui

import app.debounce.MediaUtils
import com.squareup.picasso.Picasso.LoadedFrom
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

class VideoThumbnailRequestHandler(
    private val type: Int
) : RequestHandler() {

    override fun canHandleRequest(request: Request): Boolean {
        val d: Any = when (type) {
            // A missing marker or a null URI yields false, as does any value that is neither
            // "true" nor "1" under Uri.getBooleanQueryParameter.
            0 -> request.uri?.getBooleanQueryParameter("VideoThumbnailRequestHandler", false) ?: false
            else -> true
        }
        return d as? Boolean ?: false
    }

    override fun load(request: Request?, networkPolicy: Int): RequestHandler.Result {
        val d: Any = when (type) {
            0 -> {
                if (request?.uri != null) {
                    val data = request.uri
                    // Drop the handler's marker parameter and keep every other query value
                    val uri = data.buildUpon().clearQuery().also { uriBuilder ->
                        data.queryParameterNames.filterNot { name ->
                            name == "VideoThumbnailRequestHandler"
                        }.forEach { name ->
                            data.getQueryParameters(name).forEach { value ->
                                uriBuilder.appendQueryParameter(name, value)
                            }
                        }
                    }.build()
                    // Each missing piece (path, bitmap or config) throws IllegalArgumentException,
                    // so Picasso reports the load as failed.
                    val path = uri.path
                        ?: throw IllegalArgumentException("failed to get a video thumbnail because filePath is null.")
                    val bitmap = MediaUtils.getMovieThumbnail(path)
                        ?: throw IllegalArgumentException("failed to get a video thumbnail because thumbnail is null.")
                    val config = bitmap.config
                        ?: throw IllegalArgumentException("failed to get a video thumbnail because thumbnail config is null.")
                    // The copy keeps the frame's own config and is immutable, since the second
                    // argument is false.
                    RequestHandler.Result(bitmap.copy(config, false), LoadedFrom.DISK)
                } else {
                    throw IllegalArgumentException("failed to get a video thumbnail because uri is null.")
                }
            }
            else -> {
                throw IllegalStateException("Unrecognized type of request: $request")
            }
        }
        return d as RequestHandler.Result
    }
}
