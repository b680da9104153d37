package app.crop.callback

import com.yalantis.ucrop.UCropFragment.UCropResult

/**
 * Stand-in for uCrop's crop fragment callback (uCrop is not served), under the name the crop
 * screen uses: the parent fragment that receives the crop's result.
 */
interface CropHost {
    fun handleCropResult(result: UCropResult)
}
