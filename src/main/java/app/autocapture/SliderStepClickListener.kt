/*
 * Applies one step of the +/- distance buttons to AutoCaptureDistanceFragment. Operation 0 raises
 * the near distance, 1 lowers the far distance, 2 raises the far distance, and any other value
 * lowers the near distance. Distances are held in tenths, and the step grows with distance: 1
 * tenth below 200, 10 up to 500 and 50 beyond. A click is ignored while the shared
 * MediaUtils.frameRateLoading flag is set; otherwise it sets the flag and launches
 * SleepDispatchCoroutine(400L) on the main dispatcher. The focus-count setter runs only when a
 * value changes, but the slider is always reset from both stored tenths.
 */
package app.autocapture

import android.view.View
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A unified OnClickListener for handling +/- distance adjustments
 */
class SliderStepClickListener constructor(
    private val owner: AutoCaptureDistanceFragment,
    private val operation: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (operation) {
            0 -> {
                // The flag is shared by every operation, so while it stays set none of these
                // buttons acts.
                if (MediaUtils.frameRateLoading) return
                MediaUtils.frameRateLoading = true

                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

                val minDist = owner.minDistanceTenths
                // The near distance rises only if the result stays below the far distance, e.g.
                // min 199 and max 200: 199 + 1 < 200 fails, and nothing changes.
                when {
                    minDist < 200 -> {
                        if (minDist + 1 < owner.maxDistanceTenths) {
                            owner.minDistanceTenths += 1
                            owner.setNearFocusCount(owner.minDistanceTenths)
                        }
                    }
                    minDist < 500 -> {
                        if (minDist + 10 < owner.maxDistanceTenths) {
                            owner.minDistanceTenths += 10
                            owner.setNearFocusCount(owner.minDistanceTenths)
                        }
                    }
                    else -> {
                        if (minDist + 50 < owner.maxDistanceTenths) {
                            // From 9900 up, the near distance is set to 9940 instead of being
                            // raised by 50.
                            if (minDist < 9900) {
                                owner.minDistanceTenths += 50
                            } else {
                                owner.minDistanceTenths = 9940
                            }
                            owner.setNearFocusCount(owner.minDistanceTenths)
                        }
                    }
                }

                // Runs even when no step was taken, so the slider snaps back to the stored
                // distances.
                owner.slider.values = owner.formatDistanceRange(
                    owner.minDistanceTenths,
                    owner.maxDistanceTenths
                )
            }

            1 -> {
                if (MediaUtils.frameRateLoading) return
                MediaUtils.frameRateLoading = true

                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

                val maxDist = owner.maxDistanceTenths
                when {
                    // Uses <= where raising uses <, so steps reverse exactly at the borders: 200
                    // rises by 10 to 210 and 210 falls by 10 back to 200, while 200 itself falls
                    // by 1 to 199.
                    maxDist <= 200 -> {
                        // The far distance is lowered only while it stays above the near distance
                        // after the step.
                        if (owner.minDistanceTenths < maxDist - 1) {
                            owner.maxDistanceTenths -= 1
                            owner.setFarFocusCount(owner.maxDistanceTenths)
                        }
                    }
                    maxDist <= 500 -> {
                        if (owner.minDistanceTenths < maxDist - 10) {
                            owner.maxDistanceTenths -= 10
                            owner.setFarFocusCount(owner.maxDistanceTenths)
                        }
                    }
                    else -> {
                        if (owner.minDistanceTenths < maxDist - 50) {
                            owner.maxDistanceTenths -= 50
                            owner.setFarFocusCount(owner.maxDistanceTenths)
                        }
                    }
                }

                owner.slider.values = owner.formatDistanceRange(
                    owner.minDistanceTenths,
                    owner.maxDistanceTenths
                )
            }

            2 -> {
                if (MediaUtils.frameRateLoading) return
                MediaUtils.frameRateLoading = true

                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

                val maxDist = owner.maxDistanceTenths
                when {
                    maxDist < 200 -> {
                        owner.maxDistanceTenths += 1
                        owner.setFarFocusCount(owner.maxDistanceTenths)
                    }
                    maxDist < 500 -> {
                        owner.maxDistanceTenths += 10
                        owner.setFarFocusCount(owner.maxDistanceTenths)
                    }
                    else -> {
                        owner.maxDistanceTenths += 50
                        // Raising the far distance needs no near check; it is capped at 9990
                        // tenths.
                        if (owner.maxDistanceTenths >= 9990) {
                            owner.maxDistanceTenths = 9990
                        }
                        owner.setFarFocusCount(owner.maxDistanceTenths)
                    }
                }

                owner.slider.values = owner.formatDistanceRange(
                    owner.minDistanceTenths,
                    owner.maxDistanceTenths
                )
            }

            else -> {
                if (MediaUtils.frameRateLoading) return
                MediaUtils.frameRateLoading = true

                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L))

                val minDist = owner.minDistanceTenths
                when {
                    minDist <= 200 -> {
                        // Below 200, the near distance stops at 1 tenth; the larger steps above
                        // have no lower check.
                        if (minDist - 1 >= 1) {
                            owner.minDistanceTenths -= 1
                            owner.setNearFocusCount(owner.minDistanceTenths)
                        }
                    }
                    minDist <= 500 -> {
                        owner.minDistanceTenths -= 10
                        owner.setNearFocusCount(owner.minDistanceTenths)
                    }
                    else -> {
                        owner.minDistanceTenths -= 50
                        owner.setNearFocusCount(owner.minDistanceTenths)
                    }
                }

                owner.slider.values = owner.formatDistanceRange(
                    owner.minDistanceTenths,
                    owner.maxDistanceTenths
                )
            }
        }
    }
}
