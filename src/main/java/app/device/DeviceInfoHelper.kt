package app.device

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import app.util.ExceptionMessages

/**
 * The app's image sharing (type 14). The library roles merged into this class (component factory,
 * network and OAID queries, Realm object builder, native library lookup) are in
 * LibraryDeviceInfoHelper.
 */
class DeviceInfoHelper(
    val type: Int
) {

    fun shareImages(images: ArrayList<Parcelable>, launcher: ActivityResultLauncher<Intent>) {
        // An empty list shares nothing and launches no intent.
        if (images.size == 0) return
        // One image goes out as SEND with a single stream extra, and several go out as
        // SEND_MULTIPLE with the whole list.
        val intent = if (images.size == 1) {
            Intent("android.intent.action.SEND").apply {
                putExtra("android.intent.extra.STREAM", images[0])
            }
        } else {
            Intent("android.intent.action.SEND_MULTIPLE").apply {
                putParcelableArrayListExtra("android.intent.extra.STREAM", images)
            }
        }
        // With this wildcard type, receivers match whatever the image format is.
        intent.type = "*/*"
        try {
            // Any launch failure is caught, so this method never throws to its caller.
            launcher.launch(intent)
        } catch (throwable: Throwable) {
            Log.e("DeviceInfoHelper", "Share Image Failed. " + ExceptionMessages.describe(throwable))
        }
    }

}
