package app.crop.callback

import android.content.Intent

/**
 * Stand-in for uCrop's crop fragment result (uCrop is not served), under the name the crop screen
 * uses: the result code and the intent whose extras carry the output uri or the error.
 */
class CropResult(@JvmField val resultCode: Int, @JvmField val intent: Intent)
