package app.crop.callback

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belvelia.norvabex.R
import com.yalantis.ucrop.UCropFragment.UCropResult
import com.yalantis.ucrop.UCropFragmentCallback
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.widget.AspectRatioTextView

/**
 * Stands in for uCrop's crop fragment (uCrop is not served), under the name the crop screen uses.
 * It reads the crop arguments the crop screen packs (input and output uri, format, quality, ratio
 * options and the default one), shows the image in the crop view with the ratio options, the two
 * rotate buttons and the two crop buttons, and wires them to the crop screen's own listeners
 * (ClickHandler, CropEventListener). The view models no uCrop layout: it is built in code.
 */
class CropControls : Fragment() {

    lateinit var cropImageView: GestureCropImageView
    var angleText: TextView? = null
    val aspectRatioViews = ArrayList<ViewGroup>()

    /** The crop view's frame, faded in once the image is loaded. */
    lateinit var loadingView: View

    /** Covers the controls and takes the taps while an image loads or a crop is written. */
    lateinit var blockingView: View

    /** The parent crop screen. */
    var callback: UCropFragmentCallback? = null
    val cropFragment: UCropFragmentCallback?
        get() = callback

    var compressFormat = Bitmap.CompressFormat.JPEG
    var compressQuality = 90
    var cropOptions: Bundle? = null
    var selectedIndex = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = parentFragment as UCropFragmentCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        compressFormat = Bitmap.CompressFormat.valueOf(args.getString("com.yalantis.ucrop.CompressionFormatName") ?: "JPEG")
        compressQuality = args.getInt("com.yalantis.ucrop.CompressionQuality", 90)
        cropOptions = args
        val events = CropEventListener(this)

        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val cropFrame = FrameLayout(context).apply { alpha = 0f }
        cropImageView = GestureCropImageView(context).also { it.transformImageListener = events }
        cropFrame.addView(cropImageView, FrameLayout.LayoutParams(-1, -1))
        loadingView = cropFrame
        root.addView(cropFrame, LinearLayout.LayoutParams(-1, 0, 1f))

        angleText = TextView(context).also { root.addView(it) }

        val ratios = LinearLayout(context)
        val options = aspectRatioOptions(args)
        selectedIndex = args.getInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0)
        aspectRatioViews.clear()
        options.forEachIndexed { index, option ->
            val wrapper = FrameLayout(context).apply { id = View.generateViewId() }
            val label = AspectRatioTextView(context).apply { setAspectRatio(option) }
            wrapper.addView(label)
            wrapper.isSelected = index == selectedIndex
            wrapper.setOnClickListener(ClickHandler(this, 0))
            aspectRatioViews.add(wrapper)
            ratios.addView(wrapper, LinearLayout.LayoutParams(0, -2, 1f))
            if (index == selectedIndex) cropImageView.targetAspectRatio = label.getAspectRatio(false)
        }
        root.addView(ratios)

        val buttons = LinearLayout(context)
        val clicks = ClickHandler(this, 2)
        for ((id, text) in listOf(
            R.id.rotate_left_button to "-90°", R.id.rotate_right_button to "+90°",
            R.id.crop_button to "Crop", R.id.crop_upload_button to "Crop + FTP"
        )) {
            buttons.addView(Button(context).apply {
                this.id = id
                this.text = text
                setOnClickListener(clicks)
            }, LinearLayout.LayoutParams(0, -2, 1f))
        }
        root.addView(buttons)

        val screen = FrameLayout(context)
        screen.addView(root, FrameLayout.LayoutParams(-1, -1))
        blockingView = View(context).apply { isClickable = true }
        screen.addView(blockingView, FrameLayout.LayoutParams(-1, -1))

        val input = uri(args, "com.yalantis.ucrop.InputUri")
        if (input != null) {
            cropImageView.setImageUri(input, uri(args, "com.yalantis.ucrop.OutputUri"))
        } else {
            events.onLoadFailure(NullPointerException("Input Uri cannot be null"))
        }
        return screen
    }

    /** Selects the ratio option shown in the view with this id. */
    fun selectAspectRatio(id: Int) {
        val selected = aspectRatioViews.firstOrNull { it.id == id } ?: return
        selectedIndex = aspectRatioViews.indexOf(selected)
        for (view in aspectRatioViews) view.isSelected = view === selected
        cropImageView.targetAspectRatio = (selected.getChildAt(0) as AspectRatioTextView).getAspectRatio(false)
    }

    @Suppress("DEPRECATION")
    private fun uri(args: Bundle, key: String): Uri? =
        if (Build.VERSION.SDK_INT >= 33) args.getParcelable(key, Uri::class.java) else args.getParcelable(key)

    @Suppress("DEPRECATION")
    private fun aspectRatioOptions(args: Bundle): List<AspectRatio> =
        (if (Build.VERSION.SDK_INT >= 33) args.getParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", AspectRatio::class.java)
        else args.getParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions")) ?: listOf(AspectRatio(null, 0f, 0f))

    companion object {
        /** uCrop's error result code. */
        const val RESULT_ERROR = 96

        /** The result the crop screen gets for a failed load or crop: the error rides in the intent. */
        @JvmStatic
        fun mapError(error: Throwable): UCropResult =
            UCropResult(RESULT_ERROR, Intent().putExtra("com.yalantis.ucrop.Error", error))
    }
}
