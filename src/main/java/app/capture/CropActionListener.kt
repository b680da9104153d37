package app.capture

import android.content.DialogInterface
import app.component.TaggedDelegate
import app.dispatch2.TaggedDispatcher
import app.libversion.BoundedCache

/**
 * The crop screen's answer to the filtered-screen confirmation: the crop goes ahead as the crop
 * button would start it when not filtering (mode 0 the crop button, 1 the crop-and-upload
 * button, any other mode the toolbar's crop button), once per screen.
 */
class CropActionListener(private val fragment: CropFragment, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (fragment.isCropped) return
        fragment.isCropped = true
        fragment.topRouter.showProgressDialog()
        when (mode) {
            0 -> fragment.startCrop(BoundedCache(22, fragment))
            1 -> fragment.startCrop(TaggedDelegate(21, fragment))
            else -> fragment.startCrop(TaggedDispatcher(21, fragment))
        }
    }
}
