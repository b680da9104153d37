package com.yalantis.ucrop

/**
 * Stand-in for uCrop's crop fragment callback (uCrop is not served): the parent fragment that
 * receives the crop's result.
 */
interface UCropFragmentCallback {

    fun onCropFinish(result: UCropFragment.UCropResult)
}
