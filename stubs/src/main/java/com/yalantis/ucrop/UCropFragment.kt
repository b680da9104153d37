package com.yalantis.ucrop

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Stand-in for uCrop's crop fragment (uCrop is not served); here it only gives the crop's result,
 * as the crop screen's own CropControls plays the fragment. uCrop's UCropResult is an inner class;
 * here it is a nested one, so that the crop screen can make one without a fragment.
 */
open class UCropFragment : Fragment() {

    /** The result code and the intent whose extras carry the output uri or the error. */
    class UCropResult(@JvmField var mResultCode: Int, @JvmField var mResultData: Intent)
}
