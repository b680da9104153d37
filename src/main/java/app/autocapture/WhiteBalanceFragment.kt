/*
 * Lets the user set a white-balance color temperature with a seek bar and down/up buttons, sending
 * each value to the camera through CameraViewModel. The fragment is also the Runnable behind long
 * presses. In that role, run() moves count one unit toward the mode's limit, writes it to the seek
 * bar and reposts itself every 100 ms. The repeat stops only when the callback is removed: on
 * button release in LiveViewTouchListener, at a limit in updateButtonStates, or in onPause.
 */
package app.autocapture

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.album.settings.SeekBarChangeListener
import app.binding2.SliderPanelBinding
import app.camera.CameraViewModel
import app.crop.ui.CropFragment
import app.device2.CameraSettings
import app.settings.ObserverAdapter
import app.util.LazyUtils
import app.viewmodel.ViewModelFactory
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.norvabex.R

class WhiteBalanceFragment : CropFragment(), Runnable {

    private val viewModel: CameraViewModel by LazyUtils.createLazy(ViewModelSupplier(3, this))

    /**
     * The current temperature value; run() keeps it within 250..1000, and setColorTemperature
     * sends it multiplied by 10.
     */
    var count = 0
    /**
     * Only "long_count_down" and "long_count_up" change count in run(); any other value still
     * keeps the repeat running.
     */
    var countMode = ""
    /**
     * A main-looper handler, so the repeated run() updates views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    lateinit var minValueText: TextView
    lateinit var seekbar: SeekBar
    lateinit var upButton: ImageView
    lateinit var downButton: ImageView

    var settings: ViewModelFactory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router created on the next line is not kept.
        settings = componentHolder.component.createViewModelFactory()
        componentHolder.component.createRouter()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(this)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setConnectPending(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dataBinding = SliderPanelBinding.inflate(inflater, container, false)

        // make sure the view model exists before the binding is set up
        viewModel
        dataBinding.lifecycleOwner = this
        dataBinding.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(dataBinding, this, 2))
        val view = dataBinding.root

        minValueText = view.findViewById(R.id.min_value)
        seekbar = view.findViewById(R.id.seek_bar)
        // Each button gets click, long-click and touch listeners; the touch listener returns
        // false, so the other two still receive the gesture.
        downButton = view.findViewById<ImageView>(R.id.down)
            .apply {
                setOnClickListener(StepClickListener(this@WhiteBalanceFragment, 0))
                setOnLongClickListener(LongPressCounter(this@WhiteBalanceFragment, 0))
                setOnTouchListener(LiveViewTouchListener(this@WhiteBalanceFragment, 0))
            }
        upButton = view.findViewById<ImageView>(R.id.up)
            .apply {
                setOnClickListener(StepClickListener(this@WhiteBalanceFragment, 1))
                setOnLongClickListener(LongPressCounter(this@WhiteBalanceFragment, 1))
                setOnTouchListener(LiveViewTouchListener(this@WhiteBalanceFragment, 1))
            }

        // Observed with the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.errorState.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(6, this)
        )
        return view
    }

    fun setColorTemperature(value: Int) {
        viewModel.dispatchSettingCommand(CameraSettings(CameraSettingItemType.WB_COLOR_TEMP).apply {
            // E.g. 550 → fineTune 5500; the 1000 maximum gives 10000, within Short range.
            fineTune = (value * 10).toShort()
        })
    }

    fun updateButtonStates(value: Int) {
        // Exact matches on 250 and 1000 disable the button pointing past the limit and end any
        // running long-press repeat.
        when (value) {
            250 -> {
                downButton.isEnabled = false
                upButton.isEnabled = true
                handler.removeCallbacks(this)
            }

            1000 -> {
                downButton.isEnabled = true
                upButton.isEnabled = false
                handler.removeCallbacks(this)
            }

            else -> {
                downButton.isEnabled = true
                upButton.isEnabled = true
            }
        }
    }

    override fun run() {
        when (countMode) {
            "long_count_down" -> {
                if (count > 250) {
                    count -= 1
                }
                seekbar.progress = count
            }

            "long_count_up" -> {
                if (count < 1000) {
                    count += 1
                }
                seekbar.progress = count
            }
        }
        // Reposts even at a limit, where count no longer changes, until removeCallbacks is called.
        handler.postDelayed(this, 100)
    }
}
