/*
 * Turns the two thumb positions of a distance RangeSlider into near and far focus distances on
 * AutoCaptureDistanceFragment. On user drags, each thumb whose one-decimal value differs from the
 * previous callback is mapped piecewise, shown as text and stored in tenths. Button states and
 * slider limits are then refreshed from the stored tenths. The last rounded values are saved on
 * every callback, programmatic ones included.
 */
package app.autocapture

import com.google.android.gms.internal.mlkit_vision_face_bundled.B_2
import com.google.android.material.slider.RangeSlider
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import kotlin.math.floor

class DistanceRangeChangeListener(
    private val distanceView: AutoCaptureDistanceFragment
) : RangeSlider.OnChangeListener {

    override fun onValueChange(view: RangeSlider, value: Float, fromUser: Boolean) {
        val twoSliders = view
        val values = twoSliders.values

        val rawMin = values[0]
        val rawMax = twoSliders.values[1]

        // Each thumb is floored to one decimal before any comparison, e.g. 12.37 → floor(123.7) =
        // 123 → 12.3.
        var roundedMin = (floor(rawMin * 10.0f) / 10.0f).toFloat()
        var roundedMax = (floor(rawMax * 10.0f) / 10.0f).toFloat()

        if (fromUser) {
            // Compares the floored slider value, not the mapped distance, so only a thumb that
            // moved by at least a tenth is remapped; an unmoved thumb keeps its stored tenths.
            if (distanceView.lastMinDistance != roundedMin) {
                if (20.0f > roundedMin) {
                    roundedMin = B_2.b(roundedMin)
                    // A zero result is raised to 0.1, so the near distance never shows or stores
                    // 0.
                    if (roundedMin == 0.0f) {
                        roundedMin = 0.1f
                    }
                } else if (50.0f > roundedMin) {
                    roundedMin = floor(roundedMin.toDouble()).toFloat()
                } else {
                    roundedMin = floor(roundedMin.toDouble()).toFloat()
                    if (roundedMin > 68.0f) {
                        roundedMin = 999.0f
                    } else {
                        // From 50 up, each slider unit spans 50 distance units: 55.3 → 55 → (55 −
                        // 50) × 50 + 50 = 300, stored as 3000 tenths; 68 gives 950, and 69 or more
                        // jumps to 999.
                        roundedMin = (roundedMin - 50.0f) * 50.0f + 50.0f
                    }
                }

                distanceView.minDistanceValueText.text = roundedMin.toString()
                distanceView.minDistanceTenths = (roundedMin * 10.0f).toInt()
            }

            // Same mapping as the near thumb, applied to the far thumb.
            if (distanceView.lastMaxDistance != roundedMax) {
                if (20.0f > roundedMax) {
                    roundedMax = B_2.b(roundedMax)
                    if (roundedMax == 0.0f) {
                        roundedMax = 0.1f
                    }
                } else if (50.0f > roundedMax) {
                    roundedMax = floor(roundedMax.toDouble()).toFloat()
                } else {
                    roundedMax = floor(roundedMax.toDouble()).toFloat()
                    if (roundedMax > 68.0f) {
                        roundedMax = 999.0f
                    } else {
                        roundedMax = (roundedMax - 50.0f) * 50.0f + 50.0f
                    }
                }

                distanceView.maxDistanceValueText.text = roundedMax.toString()
                distanceView.maxDistanceTenths = (roundedMax * 10.0f).toInt()
            }

            // Reads back the stored tenths rather than the local values, so a thumb skipped above
            // still reports its earlier distance.
            distanceView.updateButtonStates(
                distanceView.minDistanceTenths / 10.0f,
                distanceView.maxDistanceTenths / 10.0f,
                true
            )

            distanceView.updateSliderOverLimits(
                distanceView.minDistanceTenths,
                distanceView.maxDistanceTenths
            )
        }

        // Saved even when fromUser is false, so a programmatic slider update does not count as a
        // change on the next drag.
        distanceView.lastMinDistance = roundedMin
        distanceView.lastMaxDistance = roundedMax
    }
}
