/*
 * Builds the photograph-time screen from CameraViewModel. onCreate creates the view model factory
 * and locks the activity to portrait. onCreateView then inflates the layout, fills each spinner
 * with its enum's labels and selects the value stored in captureAreaInfo through the companion
 * lookups. Only after that does it attach PhotographTimeSpinnerListener, kind 0 for the recording
 * time and kind 1 for the wait. Two CaptureModeObservers, kinds 0 and 1, then follow
 * exposureLiveData3 and modeLiveData for as long as the view lives.
 */
package app.autocapture

import android.content.pm.ActivityInfo
import app.util.LazyUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.camera.CameraViewModel
import app.crop.ui.CropFragment
import app.viewmodel.ViewModelFactory
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.PhotographTimeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.AutoCaptureSettingItems.Companion.PhotographWaitTimeDetail
import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime
import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime

/**
 * The auto capture screen's photograph-time sub-screen (tag "PhotographTimeSettingFragment"): the
 * shooting time and the wait after shooting, one spinner each. A selection is sent through
 * PhotographTimeSpinnerListener.
 */
class PhotographTimeFragment : CropFragment() {
    /**
     * Lookups that need only a spinner's adapter, not this fragment's state; onCreateView calls
     * each one after that spinner's adapter is set.
     */
    companion object {
        /**
         * The spinner row of a recording time: the PhotographTimeDetail ordinal, since the adapter
         * lists those labels in declaration order. Unknown values and rows past the adapter's end
         * give 0.
         */
        fun findPhotographTimePosition(spinner: Spinner, value: RecordingTime): Int {
            // For example SEC_5 gives the ordinal of PHOTOGRAPH_TIME_5S; a RecordingTime outside
            // these twelve branches takes the PHOTOGRAPH_TIME_NON row instead.
            val position = when (value) {
                RecordingTime.SEC_1 -> PhotographTimeDetail.PHOTOGRAPH_TIME_1S.ordinal
                RecordingTime.SEC_2 -> PhotographTimeDetail.PHOTOGRAPH_TIME_2S.ordinal
                RecordingTime.SEC_3 -> PhotographTimeDetail.PHOTOGRAPH_TIME_3S.ordinal
                RecordingTime.SEC_5 -> PhotographTimeDetail.PHOTOGRAPH_TIME_5S.ordinal
                RecordingTime.SEC_10 -> PhotographTimeDetail.PHOTOGRAPH_TIME_10S.ordinal
                RecordingTime.SEC_20 -> PhotographTimeDetail.PHOTOGRAPH_TIME_20S.ordinal
                RecordingTime.SEC_30 -> PhotographTimeDetail.PHOTOGRAPH_TIME_30S.ordinal
                RecordingTime.MIN_1 -> PhotographTimeDetail.PHOTOGRAPH_TIME_1M.ordinal
                RecordingTime.MIN_3 -> PhotographTimeDetail.PHOTOGRAPH_TIME_3M.ordinal
                RecordingTime.MIN_5 -> PhotographTimeDetail.PHOTOGRAPH_TIME_5M.ordinal
                RecordingTime.MIN_10 -> PhotographTimeDetail.PHOTOGRAPH_TIME_10M.ordinal
                RecordingTime.MIN_30 -> PhotographTimeDetail.PHOTOGRAPH_TIME_30M.ordinal
                else -> PhotographTimeDetail.PHOTOGRAPH_TIME_NON.ordinal
            }
            // takeIf keeps the position only while it names an existing row: with 13 rows,
            // position 12 passes and 13 yields null, which the Elvis turns into row 0; an empty
            // adapter turns every position into 0.
            return position.takeIf { spinner.adapter.count > position } ?: 0
        }

        /**
         * The same for the wait after shooting, over PhotographWaitTimeDetail.
         */
        fun findWaitTimePosition(spinner: Spinner, value: WaitAfterShootingTime): Int {
            // The wait-time twin of the mapping above; an unlisted value takes the
            // PHOTOGRAPH_WAIT_TIME_0S row.
            val position = when (value) {
                WaitAfterShootingTime.SEC_1 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_1S.ordinal
                WaitAfterShootingTime.SEC_2 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_2S.ordinal
                WaitAfterShootingTime.SEC_3 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_3S.ordinal
                WaitAfterShootingTime.SEC_5 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_5S.ordinal
                WaitAfterShootingTime.SEC_10 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_10S.ordinal
                WaitAfterShootingTime.SEC_20 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_20S.ordinal
                WaitAfterShootingTime.SEC_30 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_30S.ordinal
                WaitAfterShootingTime.MIN_1 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_1M.ordinal
                WaitAfterShootingTime.MIN_3 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_3M.ordinal
                WaitAfterShootingTime.MIN_5 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_5M.ordinal
                WaitAfterShootingTime.MIN_10 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_10M.ordinal
                WaitAfterShootingTime.MIN_30 -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_30M.ordinal
                else -> PhotographWaitTimeDetail.PHOTOGRAPH_WAIT_TIME_0S.ordinal
            }
            // Same guard: setSelection never gets a position at or past the adapter's count.
            return position.takeIf { spinner.adapter.count > position } ?: 0
        }
    }

    /**
     * Made in onCreate; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The activity's shared view model; onCreate sets viewModelFactory before the first access.
     */
    val viewModel: CameraViewModel by LazyUtils.createLazy(ViewModelSupplier(7, this))

    /**
     * Bound in onCreateView; the companion lookups read their adapters, so each adapter is set
     * before its setSelection.
     */
    lateinit var photographTimeSpinner: Spinner
    lateinit var waitTimeSpinner: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new factory is made on every onCreate, including after the activity is recreated.
        viewModelFactory = componentHolder.component.createViewModelFactory()
        // Like the other auto capture screens, this one is shown in portrait only.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * captureAreaInfo is read once here, so both spinners open on the settings stored at the
     * moment the view is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        val root = inflater.inflate(R.layout.fragment_photograph_time_setting, container, false)
        val settings = viewModel.captureAreaInfo
        photographTimeSpinner = root.findViewById(R.id.photograph_time_setting_view_2)
        waitTimeSpinner = root.findViewById(R.id.photograph_time_setting_view_5)

        // Row i shows the string of PhotographTimeDetail.values()[i]; spinner_item draws the
        // closed spinner and the platform's dropdown layout draws the open list.
        photographTimeSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item,
            PhotographTimeDetail.values().map { getString(it.detailName) }).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // The selection is set before the listener, so the stored value is not sent back.
        photographTimeSpinner.setSelection(findPhotographTimePosition(photographTimeSpinner, settings.recordingTime))
        photographTimeSpinner.onItemSelectedListener = PhotographTimeSpinnerListener(this, 0)

        waitTimeSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item,
            PhotographWaitTimeDetail.values().map { getString(it.detailName) }).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        waitTimeSpinner.setSelection(findWaitTimePosition(waitTimeSpinner, settings.waitAfterShootingTime))
        waitTimeSpinner.onItemSelectedListener = PhotographTimeSpinnerListener(this, 1)
        // Bound to viewLifecycleOwner, so both observers are removed when the view is destroyed
        // and a rebuilt view does not stack duplicates.
        viewModel.exposureLiveData3.observe(viewLifecycleOwner, CaptureModeObserver(this, 0))
        viewModel.modeLiveData.observe(viewLifecycleOwner, CaptureModeObserver(this, 1))
        return root
    }
}
